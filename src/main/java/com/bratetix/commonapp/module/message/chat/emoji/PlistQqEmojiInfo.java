/*
 * Holds one emoji entry and loads the emoji table from the asset qq_emoji/emoji_code.plist, an
 * array of dictionaries each with "key" and "value". The table comes back either as a list of
 * entries in file order or as a map from value to key, the form EmojiTextWatcher uses to turn code
 * text into asset names. Either form can be stored as Gson JSON in private SharedPreferences, each
 * in its own file under a key of the same name. Loading failures give an empty list or map; cache
 * read failures give null.
 */
package com.bratetix.commonapp.module.message.chat.emoji;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.dd.plist.PropertyListFormatException;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import lib.util.StringUtil;

import org.xml.sax.SAXException;

public class PlistQqEmojiInfo implements Serializable, Comparable<PlistQqEmojiInfo> {

    /**
     * The plist "key"; compareTo parses it as a long, and the watcher uses it as the PNG asset
     * name.
     */
    public String emojiK;
    /**
     * The plist "value", looked up by bracketed code text.
     */
    public String emojiV;

    /**
     * Returns the map stored by saveEmojiHashCache, or null when nothing is stored or the JSON
     * cannot be parsed.
     */
    public HashMap<String,String> getEmojiHashCache(Context context) //获取表情hashmap缓存
    {
        SharedPreferences sp = context.getSharedPreferences("emojihashmap", Context.MODE_PRIVATE);
        String json = sp.getString("emojihashmap", "");
        if(StringUtil.isEmptyOrNull(json))
        {
            return null;
        }

        try {
            // The type token keeps the generic types, so Gson builds a map of String to String.
            return new Gson().fromJson(json, new HashMapTypeToken(this).getType());
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns the list stored by saveEmojiListCache, or null when absent or unreadable.
     */
    public ArrayList<PlistQqEmojiInfo> getEmojiListCache(Context context) //获取表情列表缓存
    {
        SharedPreferences sp = context.getSharedPreferences("emojiarraylist", Context.MODE_PRIVATE);
        String json = sp.getString("emojiarraylist", "");
        if(StringUtil.isEmptyOrNull(json))
        {
            return null;
        }

        try {
            return new Gson().fromJson(json, new EmojiListTypeToken(this).getType());
        } catch (Exception e) {
            return null;
        }

    }



    /**
     * Parses the plist anew on each call, with one entry per array element in file order; a caught
     * parse or IO error is printed and an empty list returned.
     */
    public ArrayList<PlistQqEmojiInfo> getEmojiPlist(Context context) //获取表情列表
    {
        try {
            NSArray rootDict = (NSArray)PropertyListParser.parse(context.getAssets().open("qq_emoji/emoji_code.plist"));

            ArrayList<PlistQqEmojiInfo> list = new ArrayList<>();

            for(int i = 0;i < rootDict.count();i++)
            {
                //查询相对树
                NSDictionary dict1 = (NSDictionary)rootDict.objectAtIndex(i);
                //第一层树查询K,V
                String emojiK = dict1.objectForKey("key").toJavaObject().toString();


                String emojiV = dict1.objectForKey("value").toJavaObject().toString();

                PlistQqEmojiInfo qqEmojiInfo = new PlistQqEmojiInfo();
                qqEmojiInfo.emojiK = emojiK;
                qqEmojiInfo.emojiV = emojiV;

                list.add(qqEmojiInfo);
            }
            return list;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return new ArrayList<>();

    }

    /**
     * Builds the reverse of the entry fields, value to key, so code text finds its asset name;
     * parses the plist anew each call.
     */
    public HashMap<String,String> getEmojiPlistHash(Context context) //获取表情列表HashMap
    {
        try {
            NSArray rootDict = (NSArray)PropertyListParser.parse(context.getAssets().open("qq_emoji/emoji_code.plist"));

            HashMap<String,String> map = new HashMap<>();

            for(int i = 0;i < rootDict.count();i++)
            {
                //查询相对树
                NSDictionary dict1 = (NSDictionary)rootDict.objectAtIndex(i);
                //第一层树查询K,V
                String emojiK = dict1.objectForKey("key").toJavaObject().toString();


                String emojiV = dict1.objectForKey("value").toJavaObject().toString();

                // A duplicate value keeps the key of the later entry.
                map.put(emojiV,emojiK);

            }
            return map;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (PropertyListFormatException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        return new HashMap<>();

    }


    /**
     * Writes the map as JSON with a synchronous commit; any exception is dropped silently.
     */
    public void saveEmojiHashCache(HashMap<String,String> hash, Context context) {
        SharedPreferences sp = context.getSharedPreferences("emojihashmap", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("emojihashmap", new Gson().toJson(hash));
            editor.commit();
        } catch (Exception e) {
        }
    }


    /**
     * Writes the list as JSON with a synchronous commit; any exception is dropped silently.
     */
    public void saveEmojiListCache(ArrayList<PlistQqEmojiInfo> list, Context context) {
        SharedPreferences sp = context.getSharedPreferences("emojiarraylist", Context.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("emojiarraylist", new Gson().toJson(list));
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Orders entries by emojiK read as a number, e.g. "12" before "100"; a non-numeric key throws
     * NumberFormatException.
     */
    @Override
    public int compareTo(@Nullable PlistQqEmojiInfo o) {
        return (int) (Long.valueOf(emojiK) - Long.valueOf(o.emojiK));
    }
}
