/*
 * Society list page that requests society_type 3.
 */
package com.miberia.canpoint.wenba.ui.fragment;

public class SocietyListFragment3 extends SocietyListFragment {
	public SocietyListFragment3() {
		position =3;
	}
}
