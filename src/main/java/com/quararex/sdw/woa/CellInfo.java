/*
 * Stores a cell position as location area code, cell id, scrambling code, controller id and type.
 * A field set to -1 or Integer.MAX_VALUE counts as unset. Emptiness and the notifier bundle use
 * only lac and cid, while equality, hashing and toString use all five fields.
 */
package com.quararex.sdw.woa;

import android.os.Bundle;
import android.telephony.CellLocation;

public class CellInfo extends CellLocation {
	private int lac; // Location area code
	private int cid; // Cell ID
	private int psc; // WCDMA primary scrambling code
	private int rnc; // Radio network controller ID
	private int type;

	/**
	 * Starts in the same unset state that setStateInvalid restores, so a new instance reports
	 * isEmpty() as true.
	 */
	public CellInfo() {
		this.lac = -1;
		this.cid = Integer.MAX_VALUE;
		this.psc = Integer.MAX_VALUE;
		this.rnc = -1;
		this.type = -1;
	}

	public int getLac() {
		return lac;
	}

	// The three methods below are abstract in the full framework (hidden from the public SDK).
	@Override
	public void fillInNotifierBundle(Bundle bundle) {
		bundle.putInt("lac", lac);
		bundle.putInt("cid", cid);
	}

	@Override
	public boolean isEmpty() {
		return lac == -1 && cid == Integer.MAX_VALUE;
	}

	@Override
	public void setStateInvalid() {
		this.lac = -1;
		this.cid = Integer.MAX_VALUE;
		this.psc = Integer.MAX_VALUE;
		this.rnc = -1;
		this.type = -1;
	}

	@Override
	public int hashCode() {
		// XORs all five fields. The unset state gives -1: -1 ^ MAX_VALUE is MIN_VALUE, that ^
		// MAX_VALUE is -1, and the two remaining -1 terms cancel back to -1.
		return lac ^ cid ^ psc ^ rnc ^ type;
	}

	@Override
	public boolean equals(Object o) {
		CellInfo o1;

		// An argument that is not a CellInfo fails the cast and returns false. A null argument
		// passes the cast and is caught by the null check below.
		try {
			o1 = (CellInfo) o;
		} catch (ClassCastException e) {
			return false;
		}

		if (o == null) {
			return false;
		} else {
			// Each int is boxed to Integer, so equalsNullSafe compares values and its null branch
			// never applies here.
			return equalsNullSafe(this.lac, o1.lac)
					&& (equalsNullSafe(this.cid, o1.cid))
					&& equalsNullSafe(this.psc, o1.psc)
					&& equalsNullSafe(this.rnc, o1.rnc)
					&& equalsNullSafe(this.type, o1.type);

		}
	}

	@Override
	public String toString() {
		// A default instance prints "[-1,2147483647,2147483647,-1,-1]".
		return "[" + lac + "," + cid + "," + psc + "," + rnc + "," + type
				+ "]";
	}

	private static boolean equalsNullSafe(Object o1, Object o2) {
		if (o1 == null) {
			return o2 == null;
		} else {
			return o1.equals(o2);
		}
	}
}
