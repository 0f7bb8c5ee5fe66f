/*
 * Society list for type 1; the int constructor sets search mode instead.
 */
package com.miberia.canpoint.wenba.ui.fragment;

public class SocietyListFragment4 extends SocietyListFragment {
	public SocietyListFragment4() {
		position =1;
	}
	public SocietyListFragment4(int society){
		super(society);
	}
}
