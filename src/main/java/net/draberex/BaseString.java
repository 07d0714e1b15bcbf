/*
 * Holds the Chinese text the app shows for dialog titles and messages, menu entries, button
 * labels, exit and logout prompts, and the update notice. The fields are static but not final, so
 * any code can replace a string at runtime.
 */
package net.draberex;

public class BaseString   /*字符串变量库*/
{
	/*菜单和控件*/
	static public String AertlTitle = "提示";      //对话框标题
	static public String AlertMessage = "提示信息";
	
	static public String menu_1="检查更新";
	static public String menu_2="关于与帮助";
	static public String menu_3="主菜单";
	static public String menu_4="退出";
	static public String menu_update = "更新软件";
	
	
	static public String But_Ok="确定";
	static public String But_Close="关闭"; 
	static public String But_Cancel="取消";
	static public String But_Update="更新";
	
	/*消息提示*/
	static public String StopApp_Info = "是否退出软件？";
	static public String Logout_Info = "是否注销？";
	
	
	/*软件信息*/
	static public String Update_Title = "软件升级";
	static public String Update_Message = "发现新版本,建议立即更新使用.";
}
