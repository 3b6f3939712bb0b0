/*
 * Empty interface: implementing it adds no methods, only this type.
 */
package app.drive.metadata2;

public interface Tagged {}
