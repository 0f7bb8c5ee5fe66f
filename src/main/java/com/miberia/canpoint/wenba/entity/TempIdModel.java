/*
 * Row of table t_ichat_tempid holding one @Id string; TempDBManager inserts these rows and looks
 * them up by that key.
 */
package com.miberia.canpoint.wenba.entity;

import com.miberia.sqlite.annotation.Id;
import com.miberia.sqlite.annotation.Table;

import java.io.Serializable;

@Table(name = "t_ichat_tempid")
public class TempIdModel implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(name = "id")
	public String id;
}
