/*
 * Saves and loads the chosen fish ID under the current account's key. SetData writes Fish_Is_One
 * as "1", so GetData replaces FishId only after a save has happened; otherwise FishId stays at its
 * initial value.
 */
package net.draberex;

import android.content.Context;

import net.calnovan.ActUtil;

public class Data_QQfish_Setup {
		   public static String FishId = "";                     //鱼ID
		 
		   
		   /*
		    * 
		    * 保存数据
		    */
			public static void SetData(Context mContext)
			{		
			  ActUtil.saveUserString(mContext, KeyInfo.Fish_FishId, FishId);
			  ActUtil.saveUserString(mContext,KeyInfo.Fish_Is_One,"1");
		   }
			
			
			/*
			 * 
			 * 读取数据
			 *
			 */
			
			public static void GetData(Context mContext)
			{
			 /*读取基本设置*/
				if(ActUtil.getUserString(mContext, KeyInfo.Fish_Is_One).equals("1"))  //判断是否有保存
				{
					FishId = ActUtil.getUserString(mContext, KeyInfo.Fish_FishId);
				} 	
			  
			}

}
