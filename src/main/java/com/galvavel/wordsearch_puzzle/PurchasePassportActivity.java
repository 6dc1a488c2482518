/*
 * Runs one in-app purchase on top of PurchaseActivity and returns the outcome to the caller as the
 * activity result. The result starts as RESULT_CANCELED. Once billing setup succeeds, the stored
 * COUNTER_HINT_PURCHASE value chooses the product, and only a successful purchase switches the
 * result to RESULT_OK before finishing. Setup failure and purchase failure both finish with
 * RESULT_CANCELED. Background music follows the same MUSIC_COUNTER focus rule as the other
 * screens.
 */
package com.galvavel.wordsearch_puzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.galvavel.wordsearch_puzzle.classes.MyAdd;
import com.galvavel.wordsearch_puzzle.classes.RefrenceWrapper;
import com.galvavel.wordsearch_puzzle.sounds.ActivityReference;
import com.blundell.tutorial.simpleinappbillingv3.ui.base.PurchaseActivity;
import com.google.android.gms.ads.AdView;

public class PurchasePassportActivity extends PurchaseActivity {

	private AdView adView;
	private MyAdd myadd;
	private int counter_music;
	private int counter_hint_purchase;
	private RefrenceWrapper referenceWrapper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that a back press, or any exit before a purchase completes, reports
		// cancellation to the caller.
		setResult(Activity.RESULT_CANCELED);
		
	}

	@Override
	protected void dealWithIabSetupFailure() {
		popBurntToast("Sorry buying a hint is not available at this current time");
		finish();
	}

	@Override
	protected void dealWithIabSetupSuccess() {
		getPurchaseHintCounter();
		// Values 1, 2 and 3 select the three product ids. Any other value, including 0 when the
		// key was never stored, starts no purchase and does not finish the activity.
		if(counter_hint_purchase==1){
		purchaseItem("3words");
		}else if(counter_hint_purchase==2){
		purchaseItem("1letter");	
		}else if(counter_hint_purchase==3){
			purchaseItem("6words");	
		}
	}
	

	@Override
	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		super.dealWithPurchaseSuccess(result, info);
		
		// The result is set before finish so the caller receives RESULT_OK.
		setResult(Activity.RESULT_OK);
		finish();
		
	}

	@Override
	protected void dealWithPurchaseFailed(IabResult result) {
		super.dealWithPurchaseFailed(result);
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus==true){
			getMusicCounter();
			if(counter_music==0){
				ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.start();
			}else{
				ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
			}
			
		}
		super.onWindowFocusChanged(hasFocus);
	}
	private void getMusicCounter() {
		referenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
		if(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER")!=null){
		counter_music=Integer.parseInt(referenceWrapper.getRecordStore(this,"MUSIC_COUNTER"));
		}
	}
	@Override
	protected void onPause() {
		ActivityReference.getActivityReference(this).getBackgroundSound().main_sound.pause();
		super.onPause();
	}
	/**
	 * When the key is absent the field keeps its previous value, which starts at 0. A non-numeric
	 * stored string makes parseInt throw.
	 */
	private void getPurchaseHintCounter() {
		referenceWrapper=RefrenceWrapper.getRefrenceWrapper(this);
		if(referenceWrapper.getRecordStore(this,"COUNTER_HINT_PURCHASE")!=null){
		counter_hint_purchase=Integer.parseInt(referenceWrapper.getRecordStore(this,"COUNTER_HINT_PURCHASE"));
		}
		Log.e("Navigator", "counter_hint_purchase= "+counter_hint_purchase);
}
}
