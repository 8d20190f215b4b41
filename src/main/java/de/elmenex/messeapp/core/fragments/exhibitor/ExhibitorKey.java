/*
 * Immutable-style key for an exhibitor entry, built from four strings where null becomes an empty
 * string and each alternate text falls back to its main counterpart. Equality and hashing use only
 * mainText and subText, so keys differing only in altText or altSubText count as the same key in
 * hash-based collections.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

public class ExhibitorKey {
    public String mainText;
    public String altText;
    public String subText;
    public String altSubText;

    public ExhibitorKey(String mainText, String altText, String subText, String altSubText) {
        this.mainText = (mainText == null) ? ""  : mainText;
        // Falls back to the already normalized mainText, so a null mainText with a null altText
        // gives an empty string here, not null.
        this.altText = (altText == null) ? this.mainText  : altText;
        this.subText = (subText == null) ? ""  : subText;
        this.altSubText = (altSubText == null) ? this.subText  : altSubText;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The null branches matter only if a public field is set to null after construction, since
        // the constructor never stores null.
        result = prime * result + ((mainText == null) ? 0 : mainText.hashCode());
        result = prime * result + ((subText == null) ? 0 : subText.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ExhibitorKey other = (ExhibitorKey) obj;
        if (mainText == null) {
            if (other.mainText != null) {
                return false;
            }
        } else if (!mainText.equals(other.mainText)) {
            return false;
        }
        if (subText == null) {
            if (other.subText != null) {
                return false;
            }
        } else if (!subText.equals(other.subText)) {
            return false;
        }
        return true;
    }
}
