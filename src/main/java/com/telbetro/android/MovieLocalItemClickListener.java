/*
 * Opens MovieDetailActivity for a tapped cinema. It reads the row's map from cinemaMaps and passes
 * its "id" and "cname" values as the extras "cinemaid" and "cinamename".
 */
package com.telbetro.android;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class MovieLocalItemClickListener

implements android.widget.AdapterView.OnItemClickListener

{



    MovieLocalItemClickListener(MovieLocalHandler movielocalhandler)

    {

        handler = movielocalhandler;

    }



    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)

    {

        Intent intent = new Intent(handler.activity, MovieDetailActivity.class);

        // Each row map must hold "id" and "cname" values; both are turned into strings with
        // toString.
        intent.putExtra("cinemaid", ((HashMap)handler.activity.cinemaMaps.get(position)).get("id").toString());

        intent.putExtra("cinamename", ((HashMap)handler.activity.cinemaMaps.get(position)).get("cname").toString());

        handler.activity.startActivity(intent);

    }



    final MovieLocalHandler handler;

}
