/*
 * Upgrades the stored Realm schema when a database from an older schema version is opened. Each
 * block handles one version step, and because they test oldVersion <= n, a database at version 0
 * runs every block in order while one at version 5 starts at the sixth block. Every change is
 * guarded by contains or hasField, so a class or field that is already present is left as is
 * instead of being added twice. Within a block, a class is created or fetched before any field
 * that links to it is added.
 */
package com.bradanix.bradanix.dao;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class RealmMigrations implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        final RealmSchema schema = realm.getSchema();

        // Version 0 only: LoginData is created or fetched before the login list is added to
        // SiteSettings, because addRealmListField needs the target schema.
        if (oldVersion == 0) {
            RealmObjectSchema videoSchema = schema.get("File");
            if (!videoSchema.hasField("processing"))
                videoSchema.addField("processing", boolean.class);

            RealmObjectSchema loginDataSchema;
            if (!schema.contains("LoginData"))
                loginDataSchema = schema.create("LoginData")
                        .addField("id", Integer.class)
                        .addField("name", String.class)
                        .addField("type", String.class);
            else
                loginDataSchema = schema.get("LoginData");

            RealmObjectSchema siteSettingsSchema = schema.get("SiteSettings");
            if (!siteSettingsSchema.hasField("login"))
                siteSettingsSchema.addRealmListField("login", loginDataSchema);
        }

        // Boxed Integer fields such as verified are nullable, unlike primitive ones; TwoFactor is
        // resolved first because the twoFactor link on User needs its schema.
        if (oldVersion <= 1) {
            RealmObjectSchema twoFactorSchema;
            if (!schema.contains("TwoFactor")) {
                twoFactorSchema = schema.create("TwoFactor")
                        .addField("verified", Integer.class)
                        .addField("method", String.class)
                        .addField("secretKey", String.class)
                        .addField("phone", String.class)
                        .addField("phonePrefix", String.class);
            } else
                twoFactorSchema = schema.get("TwoFactor");

            RealmObjectSchema userSchema = schema.get("User");
            if (!userSchema.hasField("twoFactor"))
                userSchema.addRealmObjectField("twoFactor", twoFactorSchema);

            if (!schema.contains("SecretKeyMod")) {
                schema.create("SecretKeyMod").addField("secretKey", String.class);
            } else
                schema.get("SecretKeyMod");
        }

        if (oldVersion <= 2) {
            if (!schema.contains("Alerts")) {
                schema.create("Alerts")
                        .addField("id", Integer.class)
                        .addField("message", String.class)
                        .addField("type", String.class)
                        .addField("start", Integer.class)
                        .addField("end", Integer.class);
            } else {
                schema.get("Alerts");
            }
        }

        if (oldVersion <= 3) {
            // A field added with int.class is required, so setNullable turns replies into a
            // nullable column, the same as declaring it with Integer; both calls sit inside the
            // hasField check, so an existing replies column keeps its nullability.
            RealmObjectSchema newsSchema = schema.get("News");
            if (!newsSchema.hasField("replies")) {
                newsSchema.addField("replies", int.class);
                newsSchema.setNullable("replies", true);
            }
            RealmObjectSchema debateStatsSchema = schema.get("DebateStats");
            if (!debateStatsSchema.hasField("replies")) {
                debateStatsSchema.addField("replies", int.class);
                debateStatsSchema.setNullable("replies", true);
            }
        }

        if (oldVersion <= 4) {
            // Same pattern as the replies step: width and height become nullable int columns on
            // File.
            RealmObjectSchema fileSchema = schema.get("File");
            if (!fileSchema.hasField("width")) {
                fileSchema.addField("width", int.class);
                fileSchema.setNullable("width", true);
            }
            if (!fileSchema.hasField("height")) {
                fileSchema.addField("height", int.class);
                fileSchema.setNullable("height", true);
            }
        }

        if (oldVersion <= 5) {
            // Permissions and UserType are looked up only if present; when either class is absent,
            // its link field on User is skipped rather than created, so a schema without them
            // leaves User without that field.
            RealmObjectSchema permissionsSchema = schema.contains("Permissions") ?
                    schema.get("Permissions") : null;
            RealmObjectSchema userSchema = schema.get("User");
            if (!userSchema.hasField("abilities") && permissionsSchema != null)
                userSchema.addRealmObjectField("abilities", permissionsSchema);

            RealmObjectSchema userTypeSchema = schema.contains("UserType") ?
                    schema.get("UserType") : null;
            if (!userSchema.hasField("userTypes") && userTypeSchema != null)
                userSchema.addRealmListField("userTypes", userTypeSchema);
        }

        if (oldVersion <= 6) {
            RealmObjectSchema userSchema = schema.get("User");
            if (!userSchema.hasField("active"))
                userSchema.addField("active", Boolean.class);
        }

        if (oldVersion <= 7) {
            // Comment must already be in the schema because latestComment links to it;
            // Participants is created or fetched before the participants link is added so the link
            // has a target.
            RealmObjectSchema commentSchema = schema.get("Comment");
            RealmObjectSchema eventSchema = schema.get("Event");
            if (!eventSchema.hasField("latestComment")) {
                eventSchema.addRealmObjectField("latestComment", commentSchema);
            }
            if (!eventSchema.hasField("showInFeed")) {
                eventSchema.addField("showInFeed", Boolean.class);
            }
            if (!eventSchema.hasField("allowParticipants")) {
                eventSchema.addField("allowParticipants", Boolean.class);
            }
            if (!eventSchema.hasField("rsvp")) {
                eventSchema.addField("rsvp", Integer.class);
            }
            if (!eventSchema.hasField("allowComments")) {
                eventSchema.addField("allowComments", Boolean.class);
            }
            RealmObjectSchema participantsSchema;
            if (!schema.contains("Participants")) {
                participantsSchema = schema.create("Participants")
                        .addField("invited", int.class)
                        .addField("accepted", int.class)
                        .addField("rejected", int.class);
            } else {
                participantsSchema = schema.get("Participants");
            }
            if (!eventSchema.hasField("participants")) {
                eventSchema.addRealmObjectField("participants", participantsSchema);
            }
        }
    }
}
