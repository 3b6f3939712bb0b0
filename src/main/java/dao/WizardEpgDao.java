package dao;

/**
 * DAO of the wizard_epgs table. WizardDao_Impl writes and reads the rows together with their wizard,
 * so this DAO declares no queries of its own.
 */
public abstract class WizardEpgDao {
}
