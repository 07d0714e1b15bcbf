/*
 * Holds process-wide static state shared by activities and background tasks: login and account
 * fields, cached lists and maps, monitor objects for synchronized blocks, mode flags and a shared
 * cookie buffer. A few private names are reached only through static getters and setters.
 */
package net.draberex;

import android.app.Activity;

import java.util.HashMap;
import java.util.HashSet;

import net.melnovio.crops.CropInfo;
import net.melnovio.http.qq.fish.BuyFish;
import net.melnovio.http.qq.fish.FishJson;
import net.melnovio.http.qq.qqfarm.BaseUserInfoList;
import net.melnovio.http.qq.qqfarm.Crystal_info;
import net.melnovio.http.qq.qqfarm.ItemCollection;
import net.melnovio.http.qq.qqfarm.NcRepertoryInfoList;
import net.melnovio.http.qq.qqfarm.XmlBeast_info;
import net.melnovio.http.qq.qqfield.Field_Friends_Info;
import net.melnovio.http.qq.qqfield.McRepertoryInfoList;
import net.melnovio.http.qq.qqfield.MyAnimal;
import net.melnovio.http.qq.qqfield.Package_Info;

public class BaseData {
	
	public static String Psw;
	public static int port;
	public static String proxy = null;
	/**
	 * Starts null, while the two name fields below start as empty strings.
	 */
	private static String _userId;
	public static String QzoneName;
	public static BuyFish[] buyFishLis;
	
    public static int G_tk;
    public static boolean IscmNet = false;  
    /**
	 * 朋友的QQ号码
	 */
	public static String qq;
	
	/**
	 * Plain monitor objects; they guard only code that synchronizes on them by name.
	 */
	public static Object lock = new Object();
	public static Object Mc_Lock = new Object();
	public static Object Nc_Lock = new Object();
	public static Object Mc_List_Lock = new Object();
	public static Object Time_Lock = new Object();
	public static Object Main_List = new Object();
	public static boolean IsLong = false;
	public static boolean IsWg = false;
	
	 public static ItemCollection item;
	 public static NcRepertoryInfoList NcRList;
	 public static McRepertoryInfoList McRList;
	 public static Package_Info mc_item;
	 
	 
	 
	 public static BaseUserInfoList QzoneList;
	 public static BaseUserInfoList XiaoYouList;
	 public static BaseUserInfoList McQzoneList;
	 public static BaseUserInfoList McXiaoYouList;
	
	 
	 public static HashMap<String, XmlBeast_info> xmlBeast_info;
	 public static HashMap<String, Crystal_info> crystal_info;
	 
	 public static HashMap<String, CropInfo> allCrops;
	 public static HashMap<Integer, FishJson> fishJson;	
	 public static HashMap<String, MyAnimal> Animals;
	 
	 public static Field_Friends_Info QzoneFieldList;
	 public static Field_Friends_Info XiaoYouFieldList;
	 
	 
	 /**
	  * Fixed text value, kept as a String so it compares directly with text results.
	  */
	 public static final String NET_ERROR = "-400";
	 public static String _OneMc = "0=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2Fmc%%2Ffarm%%2Fwild%%2Fwild%%5Fui%%5Fv%%5F7%%2Eswf%%3A22802&1=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2Fmc%%2Fmain%%2Ftitle%%5Fv%%5F0%%2Eswf%%3A13271&2=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2Fmc%%2Fmain%%2Fcommonui%%5Fv%%5F6%%2Eswf%%3A29933&3=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2Fmc%%2Fmain%%2Ffarmui2%%5Fv%%5F23%%2Eswf%%3A74704&4=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2Fmc%%2Fmain%%2Ffarmui1%%5Fv%%5F30%%2Eswf%%3A159719&5=http%%3A%%2F%%2Fctc%%2Eappimg%%2Eqq%%2Ecom%%2Fmc%%2Fmodule%%2FMaster2%%5Fv%%5F32%%2Eswf%%3A242462&newitem=2&uIdx=";
	 public static String _OneNc = "0=http://appimg.qq.com/happyfarm/module/loading2_v_1.swf&uinY=&uIdx=";
		
	
	/**
	 * BaseActivity.onCreate adds each new activity here.
	 */
	public static HashSet<Activity> allActivity = new HashSet<Activity>();
		
	public static boolean IsNc = false;
	public static boolean IsMc = false;
	public static boolean IsXy = false;
	public static boolean IsKj = false;
	
	/**
	 * Starts at 0; no other value is set in this file.
	 */
	public static int state = 0;
	
	/**
	 * The default cookie buffer that AddHttpTask in BaseActivity passes to each HTTP task when the
	 * caller gives none, so every such task shares it.
	 */
	public static StringBuffer Cookies = new StringBuffer();
	public static String NameList = "";
	
	public static String GetUserId() {
		return _userId;
	}
	
	public static void SetUserId(String Set) {
		_userId = Set;
	}
	/*
	 * 当前空间
	 */
	private static String _NameQzone = "";
	
	public static String NameQzone() {
		return _NameQzone;
	}
	
	public static void SetNameQzone(String Set) {
		_NameQzone = Set;
	}
	
	private static String _NameXiaoyou = "";
	
	public static String NameXiaoyou() {
		return _NameXiaoyou;
	}
	
	public static void SetNameXiaoyou(String Set) {
		_NameXiaoyou = Set;
	}

}
