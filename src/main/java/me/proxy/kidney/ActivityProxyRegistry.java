package me.proxy.kidney;

import android.app.Activity;

import androidx.lifecycle.component.IActivityLifecycle;

import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;
import java.util.HashMap;

public class ActivityProxyRegistry implements Serializable
{
    // Maps a lookup key to the name of an activity class
    private static HashMap <String, String> classNameMap;

    static
    {
        classNameMap = new HashMap<>();
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
        classNameMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static String getClassName(String name)
    {
        return classNameMap.get(name);
    }

    public static IActivityLifecycle getProxy(String clsName)
    {
        try
        {
            return (IActivityLifecycle)Class.forName(clsName).newInstance();
        }
        catch(ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch(InstantiationException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isOA(Activity target)
    {
        return classNameMap.containsValue(target.getClass().getName());
    }

}
