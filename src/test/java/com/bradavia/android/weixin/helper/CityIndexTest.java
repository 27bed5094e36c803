/*
 * Feeds CityIndex a small XML list in which pid 0 marks a province and any other pid names the
 * parent province. It then checks the look-ups in both directions.
 */
package com.bradavia.android.weixin.helper;

import com.bradavia.android.weixin.article.CityIndex;

import org.junit.Test;

import java.io.ByteArrayInputStream;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class CityIndexTest
{
    @Test
    public void provincesCitiesAndLookUps() throws Exception
    {
        String xml = "<cities><city id=\"1\" pid=\"0\" name=\"广东\"/><city id=\"2\" pid=\"0\" name=\"吉林\"/>"
            + "<city id=\"11\" pid=\"1\" name=\"广州\"/><city id=\"21\" pid=\"2\" name=\"长春\"/>"
            + "<city id=\"22\" pid=\"2\" name=\"吉林\"/><city id=\"12\" pid=\"1\" name=\"深圳\"/></cities>";
        CityIndex index = new CityIndex(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals(asList("广东", "吉林"), index.getProvinceNames());
        assertEquals(asList("广州", "深圳"), index.getCityNames("广东"));
        assertEquals(asList("长春", "吉林"), index.getCityNames("吉林"));
        assertTrue(index.getCityNames("北京").isEmpty());
        assertEquals("深圳", index.getNameById("12"));
        // getNameById finds cities only: id 1 is a province, so it gives null.
        assertNull(index.getNameById("1"));
        assertEquals("11", index.getIdByName("广州"));
        // A name shared by a province and a city resolves to the city, id 22, and not to the
        // province id 2.
        assertEquals("22", index.getIdByName("吉林"));
    }
}
