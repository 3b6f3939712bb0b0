package app.db.model;

import java.io.Serializable;

import app.annotation.ColumnName;

public class ProfileRef implements Serializable {

    /**
     * Maps to the id_profile column and stays 0 until assigned.
     */
    @ColumnName("id_profile")      public long profileId =  0;


}
