package com.huawei.hedex.mobile.common.view;

/**
 * an enum of NONE, END
 *
 */ 
public enum ExpandMode 
{
	NONE,
	
	END;
    
	/**
	 * maps 2 to END and every other index to NONE
	 */
	static ExpandMode fromIndex(int index) 
	{
		ExpandMode mode = NONE;
		
		switch (index) {
            
		// Indexes 0 and 1 both give NONE; only 2 gives END.
		case 0:
		    mode = NONE;
			break;
		case 1:
		    mode = NONE;
            break;
		case 2:
			mode = END;
            break;
		default:
			break;
		}
		
		return mode;		
	}
}
