/*
 * Society list page that requests society_type 2.
 */
package com.miberia.canpoint.wenba.ui.fragment;

public class SocietyListFragment5 extends SocietyListFragment {
	public SocietyListFragment5() {
		position =2;
	}
}
