/*
 * Value object pairing a rating code with its badge drawable resource id and a mandatory flag that
 * is set after construction. equals and hashCode both cover all three fields.
 */
package com.welravel.uma.ethan.api.common.rating;

public class AgeRating {

    private static final int MULTIPLIER = 31;

    private final int mDrawableResource;

    private final String mRatingCode;

    /**
     * The only mutable field; changing it after the object is placed in a hash-based collection
     * changes its hash code.
     */
    private boolean mIsMandatory;

    public AgeRating(String ratingCode, int drawableResource) {
        mRatingCode = ratingCode;
        mDrawableResource = drawableResource;
    }

    public int getDrawableResource() {
        return mDrawableResource;
    }

    public String getRatingCode() {
        return mRatingCode;
    }

    public boolean isMandatory() {
        return mIsMandatory;
    }

    public void setIsMandatory(boolean isMandatory) {
        mIsMandatory = isMandatory;
    }

    /**
     * An empty code counts as unclassified; the mappers turn a null code into an empty one.
     */
    public boolean isUnclassified() {
        return mRatingCode.isEmpty();
    }

    @Override
    public String toString() {
        return "AgeRating{" +
                "mDrawableResource=" + mDrawableResource +
                ", mRatingCode='" + mRatingCode + '\'' +
                ", mIsMandatory=" + mIsMandatory +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;

        AgeRating ageRating = (AgeRating) o;

        return mDrawableResource == ageRating.mDrawableResource && mIsMandatory == ageRating.mIsMandatory && mRatingCode.equals(ageRating.mRatingCode);

    }

    @Override
    public int hashCode() {
        // Example: drawable 5, code "A" (hash 65), mandatory true gives 5*31+65=220, then
        // 220*31+1=6821.
        int result = mDrawableResource;
        result = MULTIPLIER * result + mRatingCode.hashCode();
        result = MULTIPLIER * result + (mIsMandatory ? 1 : 0);
        return result;
    }


}
