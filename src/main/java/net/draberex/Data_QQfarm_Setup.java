/*
 * Keeps the farm automation options in static fields and copies them to and from per-account
 * storage through ActUtil. SetData writes each option under a key that KeyInfo.setKey built for
 * the current account, then writes "1" under NC_Is_One. GetData reads nothing unless that marker
 * is "1", so a fresh account keeps the field initializers as its values. KeyInfo.setKey must run
 * before either method, since the key names are null until then.
 */
package net.draberex;

import android.content.Context;

import net.calnovan.ActUtil;

public class Data_QQfarm_Setup {
	
	   public static boolean Is_Help=true;     			   //是否帮助好友
	   public static boolean Is_Dog=false;                  //是否放狗
	   public static boolean Is_MaxExp=true;           	   //是否升级洒菜	
	   public static boolean Is_Zj=true;                    //是否自动种树	
	   
	   public static boolean Is_HyInfo=false;               //是否好友信息提示
	  
	   public static String Common = "";                     //普通果树的ID
	   public static String BLACK = "";                    //优质果树的ID
	   public static String Red = "";                        //极品果树的ID
	   public static String Gold = "";                        //神品果树的ID
	   
	   
	   public static boolean Is_HyLL=false;                 //好友巡逻
	   
	   public static boolean Is_MyOne=false;                         //自已最后一棵树
	   
	   /**
	    * Saved as decimal text and read back with Integer.parseInt; 90 stays in effect until a
	    * saved value is loaded.
	    */
	   public static int txtNcHyTime=90;                            //好友操作间隔时间
	   
	   public static boolean Is_Attack=true;                       //是否抢収 
	 
	   
	   /*
	    * 
	    * 保存数据
	    */
		public static void SetData(Context mContext)
		{			
			// Booleans become "true" or "false" through string concatenation, which is the form
			// new Boolean(String) reads back in GetData.
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_Help,""+Is_Help);
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_Dog,""+Is_Dog);
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_MaxExp,""+Is_MaxExp);
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_Zj,""+Is_Zj);
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_HyInfo,""+Is_HyInfo);
			
			
			ActUtil.saveUserString(mContext,KeyInfo.NC_txtNcHyTime,""+txtNcHyTime);
		     
			

			ActUtil.saveUserString(mContext,KeyInfo.NC_BLACK,BLACK);         
			ActUtil.saveUserString(mContext,KeyInfo.NC_Red,Red);
			ActUtil.saveUserString(mContext,KeyInfo.NC_Common,Common);
			
			ActUtil.saveUserString(mContext,KeyInfo.NC_Gold,Gold);
			
	
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_HyLL,""+Is_HyLL);
			ActUtil.saveUserString(mContext,KeyInfo.Nc_Is_MyOne,""+Is_MyOne);
			
			ActUtil.saveUserString(mContext,KeyInfo.Nc_Is_Attack,""+Is_Attack);
			// Written last as the marker GetData checks, so loading only happens for an account
			// after a save has completed.
			ActUtil.saveUserString(mContext,KeyInfo.NC_Is_One,"1");
	   }
		
		
		/*
		 * 
		 * 读取数据
		 *
		 */
		
		public static void GetData(Context mContext)
		{
			/*读取基本设置*/
			if(ActUtil.getUserString(mContext, KeyInfo.NC_Is_One).equals("1"))
			{
				try
				{
				  // new Boolean(String) gives true only for "true" in any letter case and false
				  // for anything else, so a damaged value turns the option off rather than
				  // throwing.
				  Is_Help=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_Help));
				  Is_Dog=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_Dog));
				  Is_MaxExp=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_MaxExp));
				  Is_Zj=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_Zj));
				  Is_HyInfo=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_HyInfo));
				  // Non-numeric text makes parseInt throw, which skips the rest of this block, so
				  // Is_HyLL then keeps its current value.
				  txtNcHyTime=Integer.parseInt(ActUtil.getUserString(mContext, KeyInfo.NC_txtNcHyTime));
				  Is_HyLL=new Boolean(ActUtil.getUserString(mContext, KeyInfo.NC_Is_HyLL));
				}
				catch(Exception e){}
				
				// Separate try blocks let Is_Attack and Is_MyOne load even when the block above
				// fails.
				try
				{
				  Is_Attack=new Boolean(ActUtil.getUserString(mContext, KeyInfo.Nc_Is_Attack));
				}
				catch(Exception e){}
				
				
				try
				{
				  Is_MyOne=new Boolean(ActUtil.getUserString(mContext, KeyInfo.Nc_Is_MyOne));
				}
				catch(Exception e){}
                                       
				
				
				
				
				// Tree IDs are copied as stored strings, outside any try block.
				BLACK=ActUtil.getUserString(mContext,KeyInfo.NC_BLACK);         
				Red=ActUtil.getUserString(mContext,KeyInfo.NC_Red);
				Common=ActUtil.getUserString(mContext,KeyInfo.NC_Common);
				
				Gold=ActUtil.getUserString(mContext,KeyInfo.NC_Gold);
				
			
				
			}
		}
}
