// Stand-in for the in-app billing helper library: the result of a billing call.
package in.app.billing;

public class IabResult
{
	int mResponse;
	String mMessage;
	
	public IabResult(int response, String message)
	{
		mResponse = response;
		mMessage = message;
	}
	
	public int getResponse()
	{
		return mResponse;
	}
	
	public boolean isSuccess()
	{
		return mResponse == 0;
	}
	
	public boolean isFailure()
	{
		return !isSuccess();
	}
}
