/*
 * Shows a banner ad over the AIR stage and lets script code show, hide, remove, restart and move
 * it through registered native functions. The constructor reads the app id and screen density,
 * then registers the functions. startAd builds the view and its holder when none exists and reuses
 * them otherwise, while destroyAd drops both so the next startAd rebuilds them. Position, alpha
 * and the hidden flag live in fields, so they survive a rebuild and are applied to the new view.
 */
package com.mibera.ane.extensions;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import com.adobe.fre.FREASErrorException;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FRENoSuchNameException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.mibera.ane.ANEUtils;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Map;

public class Admob {
	
	/**
	 * Holder returned by ANEUtils.addView; it is null before the first startAd and after
	 * destroyAd.
	 */
	private RelativeLayout mAdHolder = null;
	private AdmobView mAdView = null;
	
	private String mAppId = null;
	
	/**
	 * Top-left offset of the ad in pixels, kept across rebuilds and used as the origin of each new
	 * view.
	 */
	private int mAdX = 0;
	private int mAdY = 0;
	
	/**
	 * Opacity in the range above 0 up to 1, copied into AdmobView.mAlpha whenever a view exists.
	 */
	private float mAdAlpha = 1.0f;
	
	/**
	 * Read only when startAd builds a new view; the reuse branch of startAd makes the holder
	 * visible regardless of this flag.
	 */
	private boolean mAdHidden = false;
	
	/**
	 * Last known ad size in pixels, estimated by startAd from the chosen banner and replaced by
	 * getAdRect once the view has a laid-out size.
	 */
	private int mAdWidth = 0;
	private int mAdHeight = 0;
	private float mDensity = 1.0f;

	public Admob(FREContext context,  Map<String, FREFunction> funcs) {
		
		// If this yields null, startAd never builds a view and the ad functions have no visible
		// effect.
		mAppId = ANEUtils.getMetaData(context).getString("Admob AppId");
        
		Activity act = context.getActivity();
        // Density converts between pixels and density-independent units in startAd.
        mDensity = act.getResources().getDisplayMetrics().density;

		// These keys are the names script code passes when calling into the extension.
		funcs.put("admob_showAD", new showAD());
		funcs.put("admob_hideAD", new hideAD());
		funcs.put("admob_removeAD", new removeAD());
		funcs.put("admob_restartAD", new restartAD());
		funcs.put("admob_enableAD", new enableAD());
		funcs.put("admob_disableAD", new disableAD());
		funcs.put("admob_getADRect", new getAdRect());		
		funcs.put("admob_setPosition", new setPosition());
	}
	
	private class showAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		// set to shown
    		mAdHidden = false;
    		// The flag is cleared before startAd so a newly built view starts visible.
    		startAd(context);
			return null;
		}
    }
    
    private class hideAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		// set to hidden
    		mAdHidden = true;
    		// Hiding keeps the view and its loaded ad and only makes the holder invisible; before
    		// any start it does nothing.
    		if (mAdHolder != null) {
    			mAdHolder.setVisibility(View.INVISIBLE);
    		}
			return null;
		}
    }
    
    private class removeAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		destroyAd();
			return null;
		}
    }
    
    private class restartAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		// Destroying first forces startAd into its building branch, so a new view and a new ad
    		// request are made.
    		destroyAd();
    		startAd(context);
			return null;
		}
    }
    
    private class enableAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		// Either builds the view or, if one exists, shows its holder and requests a new ad.
    		startAd(context);
			return null;
		}
    }
    
    private class disableAD implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		destroyAd();
			return null;
		}
    }
    
    private class getAdRect implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		FREObject ret = null;
    		if (mAdView != null) {
	    		// Layout bounds are zero until the view is laid out, so the stored estimate is
	    		// kept until a positive size appears.
	    		int width = mAdView.getRight() - mAdView.getLeft();
	    		int height = mAdView.getBottom() - mAdView.getTop();
	    		if (width > 0 && height > 0) {
	    			mAdWidth = width;
	    			mAdHeight = height;

	    		}
			
				try {
					FREObject[] params =  {FREObject.newObject(mAdX), FREObject.newObject(mAdY),
			                FREObject.newObject(mAdWidth), FREObject.newObject(mAdHeight)};
			        // Returns a flash.geom.Rectangle(x, y, width, height); ret stays null when
			        // there is no view or construction throws.
			        ret = FREObject.newObject("flash.geom.Rectangle", params);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (FRETypeMismatchException e) {
					e.printStackTrace();
				} catch (FREInvalidObjectException e) {
					e.printStackTrace();
				} catch (FREASErrorException e) {
					e.printStackTrace();
				} catch (FRENoSuchNameException e) {
					e.printStackTrace();
				} catch (FREWrongThreadException e) {
					e.printStackTrace();
				}
    		}
			return ret;
		}
    }
	
	
    private class setPosition implements FREFunction {
    	@Override
		public FREObject call(FREContext context, FREObject[] args) {
    		try {
				int x = args[0].getAsInt();
				int y = args[1].getAsInt();
				float alpha = (float)args[2].getAsDouble();
				// Nothing is stored until all three arguments convert.
				mAdX = x;
				mAdY = y;
				// An alpha outside the range, such as 0 or 1.5, keeps the previous alpha while the
				// position is still updated.
				if (alpha > 0.0f && alpha <= 1.0f) {
					mAdAlpha = alpha;
				}
				
				if (mAdView != null) {
					// The view keeps its current size and moves to the new origin; the new alpha
					// shows on its next draw.
					ANEUtils.positionAndResizeView(mAdView,new Rect(mAdX, mAdY, mAdX+mAdView.getWidth(), mAdY+mAdView.getHeight()));
					mAdView.mAlpha = mAdAlpha;
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			return null;
		} 
    }
     
    private void startAd(FREContext context) 
    {
    	
    	// The building branch needs both no existing view and an app id.
    	if(mAdView == null && mAppId != null)
    	{
    		Activity act = context.getActivity(); 
	        int dm_width = act.getWindowManager().getDefaultDisplay().getWidth();
            int dm_height = act.getWindowManager().getDefaultDisplay().getHeight();
            
            // Pixels become density-independent units. Example: 1280x720 pixels at density 2 gives
            // 640x360, which fails the 468 test on height and passes the 320 test, so a
            // 640x100-pixel banner is chosen.
            dm_width = Math.round(dm_width/mDensity);
            dm_height = Math.round(dm_height/mDensity);
            
            AdSize admob_size;
            
            // Both dimensions are tested, so the result does not depend on orientation.
            if (dm_width >= 468 && dm_height >= 468) {
            	admob_size = AdSize.IAB_BANNER;
            	mAdWidth = Math.round(468.0f * mDensity);
            	mAdHeight = Math.round(60.0f * mDensity);
            } else if (dm_width >= 320 && dm_height >= 320) {
            	admob_size = AdSize.BANNER;
            	mAdWidth = Math.round(320 * mDensity);
            	mAdHeight = Math.round(50 * mDensity);
            } else {
            	admob_size = AdSize.SMART_BANNER;
            	// The smart banner spans the screen, so its width is the screen's width in pixels.
            	mAdWidth = act.getWindowManager().getDefaultDisplay().getWidth();
            	mAdHeight = Math.round(50 * mDensity);
            }
            
			mAdView = new AdmobView(context.getActivity(), admob_size, mAppId); // put in admob ID and AdSize
        	mAdView.setAdListener(new AdListener() {
        	    public void onReceiveAd(Ad ad) {
        	    	context.dispatchStatusEventAsync("ADMOB", "AD_RECEIVED");
        	    	// Raising the holder above its siblings keeps the received ad drawn on top of
        	    	// other content in the same parent.
        	    	mAdHolder.getParent().bringChildToFront(mAdHolder);
        	    }  
        	    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
        	    	context.dispatchStatusEventAsync("ADMOB", "AD_ERROR");
        	    }  
        	    public void onLeaveApplication(Ad ad) {
        	    }  
        	    public void onPresentScreen(Ad ad) {  
        	    	context.dispatchStatusEventAsync("ADMOB", "AD_CLICKED");
        	    }  
        	    public void onDismissScreen(Ad ad) {
        	    }  
        	});  

			// The view's origin comes from the stored position, so a position set before the view
			// existed takes effect here.
			mAdHolder = ANEUtils.addView(context.getActivity(), mAdView,new Rect(mAdX, mAdY, -2, -2));
			
    	    AdRequest request = new AdRequest();
    	    
    	    mAdView.loadAd(request);  // request the ad
    	    
    	    // The stored alpha is applied before the first draw.
    	    mAdView.mAlpha  = mAdAlpha;
    	    // This makes the framework call the onDraw override that applies the alpha layer.
    	    mAdView.setWillNotDraw(false);
    	    if (mAdHidden) 
    	    {
    	    	mAdHolder.setVisibility(View.INVISIBLE);
    	    } else 
    	    {
    	    	mAdHolder.setVisibility(View.VISIBLE);
    	    }
    	} else if (mAdHolder != null && mAdView != null) 
    	{
    		// Reusing a view shows the holder and requests a fresh ad.
    		mAdHolder.setVisibility(View.VISIBLE);
    		AdRequest request = new AdRequest();
    	    mAdView.loadAd(request);  // request the ad
    	}
    }
    
    private void destroyAd() 
    {
    	if (mAdHolder != null) 
    	{
    		// Only the holder's children are removed here; nulling both fields lets the next
    		// startAd build fresh ones.
    		mAdHolder.removeAllViews();
    		mAdHolder = null;
    	}
    	
    	if (mAdView != null) 
    	{
    		mAdView.destroy();	
    		mAdView = null;
    	}
    }
    
    /**
     * Ad view that fades everything it draws by mAlpha.
     */
    private class AdmobView extends AdView
    {
    	protected float mAlpha = 1.0f;

    	public AdmobView(Activity activity, AdSize adSize, String appId) {
			super(activity, adSize, appId);
			mAlpha = 1.0f;
		}
    	
    	@Override
		public void onDraw(Canvas canvas) {
    		// Drawing after saveLayerAlpha is composited with this alpha; an mAlpha of 0.5 gives
    		// Math.round(127.5) = 128 out of 255.
    		canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), Math.round(mAlpha * 255), Canvas.HAS_ALPHA_LAYER_SAVE_FLAG);
    		super.onDraw(canvas);
    	}
    }
}
