package database;

import release.handle.OpenHelper;

/**
 * Builds each helper from the configuration's key, value, type and flags.
 */
public final class EntityFactory implements OpenHelper.Factory {
        @Override
        public OpenHelper create(OpenHelper.Configuration data) {
            return new OpenHelperWrapper(data.key, data.value, data.type, data.flags);
        }
}
