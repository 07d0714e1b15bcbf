/*
 * Turns a total experience count into a level, the progress within that level, and the size of
 * that level, using thresholds whose gaps grow by 200 at each step.
 */
package net.draberex;

public class MyGrade {
    public static int GetGrade(int Exp)               //等级
    {
    	int Grade=0;                                  //等级
    	int SumExp=0;                                     //经验
    	
    	while(true)
    	{
    		// After step g the threshold is 100·g(g+1): 0, 200, 600, 1200. For example, Exp
    		// 1000 returns 2.
    		SumExp += Grade*200;
    		
		      if(SumExp>Exp) //经验够多了
			  {
		    	  if(Grade==0)
		    		 Grade++;
		    	  else
		    	     Grade--;
				  break;
			  }
			  else
			     Grade++;
			 
    	}
    	
    
    	
		
    	
    	
    	return Grade;
    }
    
    
    public static int GetExp(int Exp){
    	int grade=GetGrade(Exp);
    	int MyExp=grade/2;
    	if(grade%2==0)
    		grade++;
    	else 
    		MyExp++;
    	// The parity split makes MyExp*grade equal g(g+1)/2 without losing a half in integer
    	// division, so this returns Exp minus the level threshold 100·g(g+1). Exp 1000 gives
    	// 1000-600 = 400.
    	return Exp-(MyExp*grade)*200;
    }
    
    /**当前等级升级所需的exp*/
    public static int GetAllExp(int exp){
    	int grade=GetGrade(exp);
    	// This is the gap between thresholds g and g+1, which is 200(g+1); for Exp 1000 it is 600.
    	return 200+(200*grade);
    }
}
