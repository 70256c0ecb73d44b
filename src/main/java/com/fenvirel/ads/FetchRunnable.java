/*
 * Posted by AdManager.attachView; each run starts a new FetchAdsTask, because one AsyncTask can
 * execute only once.
 */
package com.fenvirel.ads;

final class FetchRunnable implements Runnable 
{
	final AdManager manager;
	FetchRunnable(AdManager adManager) 
	{
		manager = adManager;
	}

	@Override
	public final void run() 
	{
		FetchAdsTask hTask = new FetchAdsTask(manager);
	    hTask.execute();
	}
}
