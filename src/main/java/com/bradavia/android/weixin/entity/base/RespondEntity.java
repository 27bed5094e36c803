/*
 * Read-only envelope shared by every API answer; with no setters and no constructor, only
 * reflection-based JSON parsing can fill these fields.
 */
package com.bradavia.android.weixin.entity.base;

/**
 * The API's answer: success flag, code (300: login needed), message, and the data as a JSON
 * string that the caller parses again.
 */
public class RespondEntity
{
	private boolean success;

	private int code;

	private String msg;

	/**
	 * A string and not an object, so each caller picks the entity type for the second parse.
	 */
	private String data;

	public boolean isSuccess()
	{
		return success;
	}

	public int getCode()
	{
		return code;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getData()
	{
		return data;
	}
}
