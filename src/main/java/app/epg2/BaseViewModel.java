package app.epg2;

import OoooOoo.o0o0000;

/**
 * Shared base type. It declares nothing beyond o0o0000.
 */
public class BaseViewModel extends o0o0000 {}
