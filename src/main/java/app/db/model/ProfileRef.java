/*
 * Holds one profile id under the Gson key id_profile; it is zero until set.
 */
package app.db.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ProfileRef implements Serializable {

    @SerializedName("id_profile")      public long profileId =  0;


}
