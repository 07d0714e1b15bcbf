/*
 * Keeps the vegetable-field options in static fields and saves or loads them through ActUtil under
 * per-account keys from KeyInfo. It uses the same marker scheme as the farm settings: SetData
 * writes MC_Is_One as "1" last, and GetData loads only when it reads "1" back. Is_Sc, amount and
 * Amount_Lock are not handled by either method, so they start from their initializers each time
 * the class loads.
 */
package net.draberex;

import android.content.Context;

import net.calnovan.ActUtil;

public class Data_QQfield_Setup{
	
	   /**
	    * Stored verbatim under MC_Cote. GetData reads it outside the try block, so it still loads
	    * when a boolean or the interval fails.
	    */
	   public static String Cote = "";  //地数量
	
	   public static boolean Is_Help=true;     			   //是否帮助好友
	   public static boolean Is_Sc=true;                    //是否收菜
	   public static boolean Is_MaxExp=true;           	   //是否升级洒菜	
	   public static boolean Is_Zj=true;                    //是否自动种树
	   public static boolean Is_AddF=true;                 //是否自动施肥
	   public static boolean Is_HyInfo=false;               //是否好友信息提示
	   public static int txtMcHyTime=90;                            //好友操作间隔时间
	   public static boolean Is_HyLL=false;                 //好友巡逻
	   public static int amount=-1;                        //帮助好友列表数
	   public static Object Amount_Lock=new Object();
	   public static String Shed = "";                                     //棚的数量
	   
	   /*
	    * 
	    * 保存数据
	    */
		public static void SetData(Context mContext)
		{
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_Help,""+Is_Help);
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_MaxExp,""+Is_MaxExp);
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_AddF,""+Is_AddF);
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_Zj,""+Is_Zj);
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_HyInfo,""+Is_HyInfo);
			ActUtil.saveUserString(mContext,KeyInfo.MC_Cote,Cote);
			
			ActUtil.saveUserString(mContext,KeyInfo.MC_Shed,Shed);
			
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_HyLL,""+Is_HyLL);
			ActUtil.saveUserString(mContext,KeyInfo.MC_txtMcHyTime,""+txtMcHyTime);
			
			ActUtil.saveUserString(mContext,KeyInfo.MC_Is_One,"1");
	   }
		
		
		/*
		 * 
		 * 读取数据
		 *
		 */
		
		public static void GetData(Context mContext)
		{
			/*读取基本设置*/
			if(ActUtil.getUserString(mContext, KeyInfo.MC_Is_One).equals("1"))
			{
				try{
				 Is_Help=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_Help));
				 Is_MaxExp=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_MaxExp));
				 Is_Zj=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_Zj));
				 Is_HyInfo=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_HyInfo));
				 Is_AddF=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_AddF));
				 
				 
				 // A parse failure here ends the try block and leaves Is_HyLL unchanged.
				 txtMcHyTime=Integer.parseInt(ActUtil.getUserString(mContext,KeyInfo.MC_txtMcHyTime));
				 Is_HyLL=new Boolean(ActUtil.getUserString(mContext,KeyInfo.MC_Is_HyLL));
				         
				}
				catch(Exception e){}
				
				Cote=ActUtil.getUserString(mContext,KeyInfo.MC_Cote);
				 
				
				// Stored under a key ending in "_MC_Nest" (see KeyInfo.setKey), not one named
				// after this field.
				Shed=ActUtil.getUserString(mContext,KeyInfo.MC_Shed);
			}
		}
		
		
	

}
