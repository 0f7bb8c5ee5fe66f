/*
 * Row holder contract: QBaseAdapter calls bindData with each item and its position.
 */
package com.miberia.canpoint.wenba.ui.cellHolder;

/**
 * QBaseAdapter 的行视图持有者
 */
public abstract class BaseCellHolder {

	public abstract void bindData(Object model, int position);
}
