/*
 * A parcelable image entry holding an index, a title and a caption. It sorts by index, while
 * equality is decided by title and caption only. It is written to and read from a parcel as one
 * three-string array in a fixed order.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable,Comparable
{
  public static final Parcelable.Creator<GalleryImage> CREATOR = new Creator<GalleryImage>()
  {
    public GalleryImage createFromParcel(Parcel source)
    {
      return new GalleryImage(source);
    }

    public GalleryImage[] newArray(int size)
    {
      return new GalleryImage[size];
    }
  };
  public String index;
  public String title;
  public String caption;

  public int compareTo(Object another) {
	// index can be numeric or alphanumeric, so a combined comparison is used
    return compareByIndex((GalleryImage) another);
}
public GalleryImage(String index, String title, String caption)
  {
    this.index = index;
    // A null title or caption becomes an empty string here; the parcel constructor keeps whatever
    // was written.
    this.title = title == null ? "" : title;
    this.caption = caption == null ? "" : caption;
  }

  public GalleryImage(Parcel source)
  {
    // The array length and the order index, title, caption must match what writeToParcel writes.
    String[] strings = new String[3];
    source.readStringArray(strings);
    index = strings[0];
    title = strings[1];
    caption = strings[2];
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel dest, int flags)
  {
    dest.writeStringArray(new String[]{index, title, caption});
  }
@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// index is left out of the hash, in line with equals.
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		result = prime * result + ((caption == null) ? 0 : caption.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		GalleryImage other = (GalleryImage) obj;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (caption == null) {
			if (other.caption != null)
				return false;
		} else if (!caption.equals(other.caption))
			return false;
		return true;
	}
	
	public int compareByIndex(GalleryImage other) {
		// numeric indices are compared by value, so that 2 sorts before 10;
		// non-numeric indices fall back to string comparison

		try {
			// Both indices must parse for the numeric path; if either throws, e.g. "7" against
			// "A3", the strings themselves are compared.
			int i1 = Integer.parseInt(this.index);
			int i2 = Integer.parseInt(other.index);

			return (i1 < i2 ? -1 : (i1 > i2 ? 1 : 0));
		}
		catch(NumberFormatException ne) {
      return index.compareTo(other.index);
		}    	
  }
}
