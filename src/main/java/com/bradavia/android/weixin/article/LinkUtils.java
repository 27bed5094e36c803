/*
 * Finds the first web address in free text by regular expression, at two strictnesses. LINK
 * demands a scheme and a dotted host. URL lets the scheme be absent but needs a letters-only
 * ending of at least two characters.
 */
package com.bradavia.android.weixin.article;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @see 链接提取: pulls the address out of copied or pasted text
 */
public class LinkUtils
{
	/**
	 * These are the characters allowed after the host. Whitespace ends the address, and so does
	 * Chinese text, since \w is ASCII-only here. Punctuation such as a trailing comma or bracket
	 * is allowed and stays in the match.
	 */
	private static final String PATH = "[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]*";

	/** a full link: http or https and the rest of the address */
	private static final Pattern LINK = Pattern.compile("https?://[\\w\\-]+(\\.[\\w\\-]+)+" + PATH);

	/** an address, with or without its scheme, e.g. item.taobao.com/item.htm?id=1 */
	private static final Pattern URL = Pattern.compile("(https?://)?([\\w\\-]+\\.)+[A-Za-z]{2,}" + PATH);

	/**
	 * @return the first full link in the text, or null
	 */
	public static String extractLink(String text)
	{
		return find(LINK, text);
	}

	/**
	 * @return the first address in the text, written with or without http, or null
	 */
	public static String extractUrl(String text)
	{
		return find(URL, text);
	}

	private static String find(Pattern pattern, String text)
	{
		if (text == null)
		{
			return null;
		}
		Matcher matcher = pattern.matcher(text);
		// find takes the leftmost match. No match gives null, just as null text does.
		return matcher.find() ? matcher.group() : null;
	}
}
