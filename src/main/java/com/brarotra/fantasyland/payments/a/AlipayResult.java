package com.brarotra.fantasyland.payments.a;

/**
 * The SDK's answer, "resultStatus={9000};memo={...};result={...}".
 */
class AlipayResult
{
	/**
	 * null when the answer is null or has no resultStatus.
	 */
	String status;
	
	AlipayResult(String answer)
	{
		if (answer == null)
			return;
		
		for (String part : answer.split(";"))
		{
			if (part.startsWith("resultStatus={") && part.endsWith("}"))
				status = part.substring("resultStatus={".length(), part.length() - 1);
		}
	}
}
