/*
 * Stand-in for Realm's native storage (io.realm): Realm's native runtime can't load on a desktop JVM,
 * so the app's Realm calls go to a small in-memory store that lives as long as the process (README).
 */
package io.realm;

/**
 * Names the store a Realm opens. The store starts empty in each process, so it never needs a migration:
 * the schema version, the migration and deleteRealmIfMigrationNeeded are taken and kept for nothing.
 */
public class RealmConfiguration {

    final String name;

    private RealmConfiguration(String name) {
        this.name = name;
    }

    public static class Builder {

        private String name = "default.realm";

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            return this;
        }

        public Builder migration(RealmMigration migration) {
            if (migration == null) {
                throw new IllegalArgumentException("A non-null migration must be provided");
            }
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
