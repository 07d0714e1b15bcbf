/*
 * Builds the storage key names that the Data_* settings classes use. Each key is the account
 * string passed to setKey followed by a fixed suffix, so several accounts can keep separate
 * settings in one store. Every key field is null until setKey runs, so setKey must run before any
 * SetData or GetData call. SetDataNull resets one account's entries by rebuilding the keys for it
 * and writing null under each one. The day and h_day tags are fixed once, when the class loads.
 */
package net.draberex;

import android.content.Context;

import java.util.Calendar;

import net.calnovan.ActUtil;

public class KeyInfo 
{
	/**
	 * Read once during class initialization, so day and h_day keep the load date even if the
	 * process runs past midnight.
	 */
	static Calendar calendar=Calendar.getInstance();
	/**
	 * Calendar.MONTH counts from 0, so the month part runs from 0 to 11; month 0, day 5 gives
	 * "D_0_5".
	 */
	public static String day="D_"+calendar.get(Calendar.MONTH)+"_"+calendar.get(Calendar.DAY_OF_MONTH);                //当前日期
	public static String h_day="H_"+calendar.get(Calendar.MONTH)+"_"+calendar.get(Calendar.DAY_OF_MONTH);              //当前日期
	
	
	
	public static String NC_Is_Help;     			   //是否帮助好友
	public static String NC_Is_Dog;                  //是否放狗
	public static String NC_Is_MaxExp;           	   //是否升级洒菜	
	public static String NC_Is_Zj;                    //是否自动种树	
	
	public static String NC_Is_HyInfo;               //是否好友信息提示
	
	public static String NC_BLACK;                    //优质果树的ID
	public static String NC_Red;                        //极品果树的ID
	/**
	 * Key of the marker that Data_QQfarm_Setup writes as "1" after saving and checks before
	 * loading.
	 */
	public static String NC_Is_One;
	
	public static String NC_Gold;                        //神品果树的ID 
	
	
	public static String NC_Common;                     //普通果树的ID
	
	public static String NC_Qzone;
	public static String NC_XiaoYou;
	
	public static String NC_txtNcHyTime;                            //好友操作间隔时间
	
	public static String NC_Is_HyLL;                                   //是否开启巡逻
	
	public static String Nc_Is_MyOne;                         //自已最后一棵树
	
	public static String Nc_Is_Attack;                       //是否抢収
	
	/*菜地*/
	
	public static String MC_Is_Help;     			   //是否帮助好友
	public static String MC_Is_MaxExp;           	   //是否升级洒菜	
	public static String MC_Is_Zj;                    //是否自动种树
	public static String MC_Is_AddF;                 //是否自动施肥
	public static String MC_Is_HyInfo;               //是否好友信息提示
	public static String MC_Is_One;
	public static String MC_Cote;                      //地块ID存储
	
	
	public static String MC_Qzone;
	public static String MC_XiaoYou;
	
	
	public static String MC_txtMcHyTime;          //好友操作间隔时间
	
	public static String MC_Is_HyLL;   //是否开启巡逻
	
	public static String MC_Shed;   //鸡棚ID储存	
	
	/*钓鱼*/
	public static String Fish_FishId;  //商店指定鱼Id
	public static String Fish_Is_One;  //一次性


	/**
	 * Reassigns every key for the given account, so calling it again with another account changes
	 * where all later SetData and GetData calls read and write. For account "123", NC_Is_Help
	 * becomes "123_NC_Is_Help".
	 */
	public static void setKey(String qq){
		

		NC_Is_Help=qq+"_NC_Is_Help";     	
		 NC_Is_Dog=qq+"_NC_Is_Dog";                  //是否放狗
		 NC_Is_MaxExp=qq+"_NC_Is_MaxExp";           	   //是否升级洒菜	
		 NC_Is_Zj=qq+"_NC_Is_Zj";                    //是否自动种树	
		 
		 NC_Is_HyInfo=qq+"_NC_Is_HyInfo";               //是否好友信息提示
		 
		 NC_BLACK=qq+"_NC_BLACK";                    //优质果树的ID
		 NC_Red=qq+"_NC_Red";                        //极品果树的ID
		 NC_Is_One=qq+"_NC_Is_One";
		 
		 NC_Qzone=qq+"_NC_Qzone";
		 
		 NC_XiaoYou=qq+"_NC_XiaoYou";
		 
		 NC_txtNcHyTime=qq+"_NC_txtNcHyTime";                            //好友操作间隔时间
		 
		 NC_Is_HyLL=qq+"_NC_Is_HyLL";                                   //是否开启巡逻
		 
		 Nc_Is_MyOne=qq+"_Nc_Is_MyOne";                         //自已最后一棵树
		 
		 Nc_Is_Attack=qq+"_Nc_Is_Attack";                       //是否抢収
		
		 // The suffix is spelled "_Nc_Common", and saved data is found only by this exact text, so
		 // a change in case or spelling would leave existing values under the old key.
		 NC_Common = qq+"_Nc_Common";                     //普通果树的ID
		 
		 NC_Gold=qq+"_NC_Gold";                        //神品果树的ID 
				
		/*菜地*/
		
		 MC_Is_Help=qq+"_MC_Is_Help";     			   //是否帮助好友
		 MC_Is_MaxExp=qq+"_MC_Is_MaxExp";           	   //是否升级洒菜	
		 MC_Is_Zj=qq+"_MC_Is_Zj";                    //是否自动种树
		 MC_Is_HyInfo=qq+"_MC_Is_HyInfo";               //是否好友信息提示
		 
		 MC_Is_AddF=qq+"_MC_Is_AddF";            //是否自动施肥
		 
		 MC_Is_One=qq+"_MC_Is_One";
		 
		 MC_Cote=qq+"_MC_Cote";            //地块ID储存
		 // Uses the suffix "_MC_Nest" rather than the field name; existing saved values sit under
		 // this exact key.
		 MC_Shed=qq+"_MC_Nest";            //鸡棚ID储存
		 MC_Qzone=qq+"_MC_Qzone";
		 MC_XiaoYou=qq+"_MC_XiaoYou";
		 
		 
		 MC_txtMcHyTime=qq+"_MC_txtMcHyTime";          //好友操作间隔时间
		 MC_Is_HyLL=qq+"_MC_Is_HyLL";                    //是否开启巡逻
		
		
		 /*钓鱼*/
		 Fish_FishId=qq+"_Fish_FishId";                  //商店指定鱼Id
		 Fish_Is_One=qq+"_Fish_Is_One";                  //一次性
		 
		
	}
	
	
	/**
	 * Calls setKey first so the null writes reach the given account's keys; afterwards the static
	 * keys stay pointed at that account.
	 */
	public static void SetDataNull(Context mContext,String qq)
	{
		
		setKey(qq);
		
		
		ActUtil.saveUserString(mContext, NC_Is_Help, null);
		ActUtil.saveUserString(mContext, NC_Is_Dog, null);
		ActUtil.saveUserString(mContext, NC_Is_MaxExp, null);
		ActUtil.saveUserString(mContext, NC_Is_Zj, null);
		ActUtil.saveUserString(mContext, NC_Is_HyInfo, null);
		ActUtil.saveUserString(mContext, NC_BLACK, null);
		ActUtil.saveUserString(mContext, NC_Red, null);
		// The Is_One markers are cleared together with the values they guard.
		ActUtil.saveUserString(mContext, NC_Is_One, null);
		
		
		ActUtil.saveUserString(mContext, NC_Qzone, null);
		ActUtil.saveUserString(mContext, NC_XiaoYou, null);
		
		ActUtil.saveUserString(mContext,KeyInfo.NC_txtNcHyTime,null);
		ActUtil.saveUserString(mContext, KeyInfo.NC_Is_HyLL,null);
		
		ActUtil.saveUserString(mContext, KeyInfo.Nc_Is_MyOne, null);
		ActUtil.saveUserString(mContext,KeyInfo.Nc_Is_Attack,null);
		
		ActUtil.saveUserString(mContext,KeyInfo.NC_Common,null);
		
		ActUtil.saveUserString(mContext,KeyInfo.NC_Gold,null);
		
		/*菜地*/
		ActUtil.saveUserString(mContext, MC_Is_Help, null);
		ActUtil.saveUserString(mContext, MC_Is_MaxExp, null);
		ActUtil.saveUserString(mContext, MC_Is_Zj, null);
		ActUtil.saveUserString(mContext, MC_Is_HyInfo, null);
		ActUtil.saveUserString(mContext, MC_Is_One, null);
		ActUtil.saveUserString(mContext, MC_Is_AddF, null);
		
		ActUtil.saveUserString(mContext, MC_Cote, null);
		
		ActUtil.saveUserString(mContext, MC_Shed, null);
		ActUtil.saveUserString(mContext, MC_Qzone, null);
		ActUtil.saveUserString(mContext, MC_XiaoYou, null);
		
		
		ActUtil.saveUserString(mContext, MC_txtMcHyTime, null);
		ActUtil.saveUserString(mContext, MC_Is_HyLL,null);
		
		ActUtil.saveUserString(mContext, Fish_FishId,null);
		ActUtil.saveUserString(mContext, Fish_Is_One,null); 
	}

}
