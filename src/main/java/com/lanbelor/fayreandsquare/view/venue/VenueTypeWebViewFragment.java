/*
 * Shows one web page as the fragment's whole view: newInstance stores the address under "link" in
 * the arguments, and onCreateView reads it back into a new WebView each time the view is created.
 */
package com.lanbelor.fayreandsquare.view.venue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanbelor.fayreandsquare.base.view.BaseContentFragment;

public class VenueTypeWebViewFragment extends BaseContentFragment {
    /**
     * Putting the address in the arguments Bundle lets the system recreate the fragment with the
     * same page.
     */
    static public VenueTypeWebViewFragment newInstance(String link) {
        Bundle args = new Bundle();
        args.putString("link", link);
        VenueTypeWebViewFragment fragment = new VenueTypeWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(this.getContext());
        webView.loadUrl(this.getArguments().getString("link"));
        return webView;
    }
}
