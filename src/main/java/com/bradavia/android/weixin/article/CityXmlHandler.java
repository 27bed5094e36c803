/*
 * A SAX callback that turns each city element into a CityEntity and collects them in document
 * order; read the result with getCities after parsing.
 */
package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.CityEntity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.LinkedList;

/**
 * 
 * 功能：解析城市XML, one element a place, in file order:
 * &lt;city id="1" pid="0" name="北京"/&gt; (pid "0": a province)
 *
 */
class CityXmlHandler extends DefaultHandler
{
    private final LinkedList<CityEntity> cities = new LinkedList<CityEntity>();

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
        // Matches on qName, so the element must be written exactly as city with no namespace
        // prefix; all other elements are ignored.
        if ("city".equals(qName))
        {
            CityEntity city = new CityEntity();
            // A missing attribute gives null from getValue, and that null is stored as is.
            city.setId(attributes.getValue("id"));
            city.setPid(attributes.getValue("pid"));
            city.setName(attributes.getValue("name"));
            cities.add(city);
        }
    }

    /**
     * Returns the live list; parsing again with the same handler appends to it.
     */
    public LinkedList<CityEntity> getCities()
    {
        return cities;
    }
}
