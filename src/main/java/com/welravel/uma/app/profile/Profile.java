/*
 * Profile record holding the per-service profile ids, the subscription region and an email alias,
 * built through the nested Builder. Two shared sentinels mark store states. UNSET, with every
 * field null, means no profile is stored. EMPTY, with blank ids and its empty flag raised, marks a
 * profile that could not be obtained. The repository tells these states apart through equals, so
 * equals and hashCode cover every field plus the empty flag and must stay in step.
 */
package com.welravel.uma.app.profile;

import com.welravel.uma.app.region.Region;

public final class Profile {

    public static final Profile EMPTY;
    public static final Profile UNSET;
    static {
        Builder builder = new Builder();
        builder.advertisingProfileId = "";
        builder.trackingProfileId = "";
        builder.velnodexProfileId = "";
        builder.comscoreProfileId = "";
        builder.convivaProfileId = "";
        builder.subscription = null;
        builder.emailAlias = "";
        EMPTY = builder.build();
        // The Builder has no empty field and the constructor leaves it false, so the flag is
        // raised after building.
        EMPTY.empty = true;

        Builder unsetBuilder = new Builder();
        unsetBuilder.advertisingProfileId = null;
        unsetBuilder.trackingProfileId = null;
        unsetBuilder.velnodexProfileId = null;
        unsetBuilder.comscoreProfileId = null;
        unsetBuilder.convivaProfileId = null;
        unsetBuilder.subscription = null;
        unsetBuilder.emailAlias = null;

        UNSET = unsetBuilder.build();
    }

    public final String advertisingProfileId;
    final String trackingProfileId;
    final String velnodexProfileId;
    final String comscoreProfileId;
    final String convivaProfileId;
    public final Region subscription;
    /**
     * Transient, so Gson under its default settings skips it when the store serialises a profile,
     * yet it still takes part in equals and hashCode.
     */
    final transient String emailAlias;

    /**
     * Not final and not copied from the Builder; equals treats two profiles with different flags
     * as different even when all their ids match.
     */
    boolean empty;

    private Profile(Builder builder) {
        this.advertisingProfileId = builder.advertisingProfileId;
        this.trackingProfileId = builder.trackingProfileId;
        this.velnodexProfileId = builder.velnodexProfileId;
        this.comscoreProfileId = builder.comscoreProfileId;
        this.convivaProfileId = builder.convivaProfileId;
        this.subscription = builder.subscription;
        this.emailAlias = builder.emailAlias;
    }

    @Override public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Profile that = (Profile) o;
        if (empty != that.empty) {
            return false;
        }
        if (advertisingProfileId != null ? !advertisingProfileId.equals(that.advertisingProfileId)
                : that.advertisingProfileId != null) {
            return false;
        }
        if (convivaProfileId != null ? !convivaProfileId.equals(that.convivaProfileId)
                : that.convivaProfileId != null) {
            return false;
        }
        if (trackingProfileId != null ? !trackingProfileId.equals(that.trackingProfileId)
                : that.trackingProfileId != null) {
            return false;
        }
        if (comscoreProfileId != null ? !comscoreProfileId.equals(that.comscoreProfileId)
                : that.comscoreProfileId != null) {
            return false;
        }
        if (velnodexProfileId != null ? !velnodexProfileId.equals(that.velnodexProfileId)
                : that.velnodexProfileId != null) {
            return false;
        }
        if (emailAlias != null ? !emailAlias.equals(that.emailAlias) : that.emailAlias != null) {
            return false;
        }
        return (subscription != null
                ? subscription.equals(that.subscription)
                : that.subscription == null);
    }

    @Override public final int hashCode() {
        // Folds the empty flag and then each field, in the order equals checks them, multiplying
        // by 31 at each step with int wraparound. UNSET hashes to 0 because its flag is false and
        // every field is null.
        int result = (empty ? 1 : 0);
        result = 31 * result + (advertisingProfileId != null ? advertisingProfileId.hashCode() : 0);
        result = 31 * result + (convivaProfileId != null ? convivaProfileId.hashCode() : 0);
        result = 31 * result + (trackingProfileId != null ? trackingProfileId.hashCode() : 0);
        result = 31 * result + (comscoreProfileId != null ? comscoreProfileId.hashCode() : 0);
        result = 31 * result + (velnodexProfileId != null ? velnodexProfileId.hashCode() : 0);
        result = 31 * result + (subscription != null ? subscription.hashCode() : 0);
        result = 31 * result + (emailAlias != null ? emailAlias.hashCode() : 0);
        return result;
    }

    /**
     * Mutable field bag that same-package code fills directly; build copies the references, so
     * reassigning a builder field afterwards does not alter the built Profile.
     */
    public final static class Builder {
        String trackingProfileId;
        String advertisingProfileId;
        String comscoreProfileId;
        String convivaProfileId;
        String velnodexProfileId;
        Region subscription;
        String emailAlias;

        public final Profile build() {
            return new Profile(this);
        }
    }
}
