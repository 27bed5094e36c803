/*
 * Loads a city list from an XML stream with a SAX handler and indexes it in memory. The
 * constructor parses first and then builds the lookup maps, so every query method reads only state
 * filled in there. Entries whose pid is "0" are provinces; all others are cities tied to a
 * province by pid. Names and ids can then be looked up in either direction.
 */
package com.bradavia.android.weixin.article;

import com.bradavia.android.weixin.entity.resp.CityEntity;
import com.tandy.android.fw2.utils.CheckUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 
 * 功能：城市的索引
 *
 */
public class CityIndex
{
    /**
     * Holds every parsed entry, provinces and cities, in file order; getCityNames scans it
     * linearly.
     */
    public LinkedList<CityEntity>   cities;                                               // 存储所有的城市
    public List<String>             provinceNames;
    /**
     * Filled only from pid "0" entries.
     */
    public HashMap<String, String>  provinceIds = new HashMap<String, String>();          // 存储省份名和id的键值对
    /**
     * Both provinces and cities go in here, so a later entry with the same name overwrites the
     * earlier id.
     */
    public HashMap<String, String>  idsByName   = new HashMap<String, String>();          // 存储城市名和id的键值对
    /**
     * Holds only non-province entries, so getNameById returns null for a province id.
     */
    public HashMap<String, String>  namesById   = new HashMap<String, String>();          // 存储id和城市名的键值对

    public CityIndex(InputStream is)
    {
        // 解析XML
        this.cities = this.parseCities(is);
        // 建立索引
        this.buildIndex(cities);
    }
    
    /**
     * 建立索引
     */
    private void buildIndex(LinkedList<CityEntity> cities)
    {
        provinceNames = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++)
        {
            CityEntity city = cities.get(i);
            // For example, an entry with pid "0" and id "5" goes into provinceNames and
            // provinceIds, while one with pid "5" goes into namesById.
            if(city.getPid().equals("0"))
            {
                provinceNames.add(city.getName());
                provinceIds.put(city.getName(), city.getId());
            }
            else
            {
                namesById.put(city.getId(), city.getName());
            }
            idsByName.put(city.getName(), city.getId());
        }
    }
    
    public LinkedList<CityEntity> parseCities(InputStream xmlStream)
    {
        // Stays null if any step below throws, so a malformed or unreadable stream yields null
        // rather than an empty list.
        LinkedList<CityEntity> list = null;
        try
        {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // 禁止解析外部实体
            try
            {
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception ignored)
            {
            }
            SAXParser saxParser = spf.newSAXParser();
            CityXmlHandler xmlHandler = new CityXmlHandler();
            saxParser.parse(xmlStream, xmlHandler);
            // The stream is closed here only when parsing succeeds.
            xmlStream.close();
            list = xmlHandler.getCities();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }
    
    public List<String> getProvinceNames()
    {
        return provinceNames;
    }
    
    /**
     * Returns null for an empty name, and an empty list for a name that is not a province. Only
     * entries whose pid equals the province's id are listed, in file order.
     */
    public List<String> getCityNames(String provinceName)
    {
        if(CheckUtils.isEmpty(provinceName))
        {
            return null;
        }
        String provinceId = provinceIds.get(provinceName);
        List<String> cityNames = new ArrayList<String>();
        for (int i = 0; i < cities.size(); i++)
        {
            CityEntity city = cities.get(i);
            if(city.getPid().equals(provinceId))
            {
                // Matters only when the province's own id is "0": top-level entries would then
                // match and are kept out.
                if(!city.getPid().equals("0"))
                {
                    cityNames.add(city.getName());
                }
            }
        }
        return cityNames;
    }
    
    public String getIdByName(String name)
    {
        if(CheckUtils.isEmpty(name))
        {
            return null;
        }
        return idsByName.get(name);
    }
    
    public String getNameById(String id)
    {
        if(CheckUtils.isEmpty(id))
        {
            return null;
        }
        return namesById.get(id);
    }
}
