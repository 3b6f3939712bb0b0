/*
 * Program plus two extra text fields, rawTitle and rawDescription.
 */
package app.db.entity;

public class ExtendedProgram extends Program {

    public String rawTitle;
    public String rawDescription;

    public ExtendedProgram(Long id) {
        super(id);
    }

}
