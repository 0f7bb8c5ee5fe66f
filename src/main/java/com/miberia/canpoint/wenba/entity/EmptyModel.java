/*
 * Response type with only BaseModel's status and page, and no data field.
 */
package com.miberia.canpoint.wenba.entity;

public class EmptyModel extends BaseModel {

}
