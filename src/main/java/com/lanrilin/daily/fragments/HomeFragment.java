/*
 * Shows the home screen's fixed list of seven actions and sends a tap on each row to its screen or
 * to a call on the host activity. onCreateView inflates the layout, loads row titles and subtitles
 * from two string-array resources, and gives a vertical RecyclerView an Adapter. The Adapter reads
 * those arrays and the icons and colors tables by row position. Rows 0 to 5 are action cards of
 * one height, and row 6 is a taller rate card. A tap either starts an activity for result with
 * request code 1 or calls a method on the host, which must then be a MainActivity.
 */
package com.lanrilin.daily.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrilin.daily.PNEApp;
import com.lanrilin.daily.R;
import com.lanrilin.daily.activities.BreakCubeActivity;
import com.lanrilin.daily.activities.CheckInActivity;
import com.lanrilin.daily.activities.InviteActivity;
import com.lanrilin.daily.activities.MainActivity;
import com.lanrilin.daily.activities.SlotCardsActivity;

public class HomeFragment extends Fragment {


    private View rootView ;

    private String[] titles;
    private String[] subtitles;

    /**
     * Icon for each action row, indexed by adapter position 0 to 5; the order must match titles,
     * subtitles, colors and the click switch.
     */
    private int[] icons =  new int[]{
            R.drawable.daily_check,
            R.drawable.break_cube,
            R.drawable.slot,
            R.drawable.watch_video,
            R.drawable.invite_friend,
            R.drawable.share
    } ;

    /**
     * Card background colour resource ids, also indexed by position 0 to 5.
     */
    private int[] colors = new int[]{
            R.color.clr1,
            R.color.clr2,
            R.color.clr3,
            R.color.clr4,
            R.color.clr5,
            R.color.clr6
    } ;

    /**
     * Empty public constructor, which the framework needs in order to re-create the fragment.
     */
    public HomeFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView    = inflater.inflate(R.layout.layout_home_fragment,container,false) ;

        // The arrays are read before the adapter is created, and onBindViewHolder indexes them by
        // positions 0 to 5, so each array needs at least six entries.
        titles      = getActivity().getResources().getStringArray(R.array.array_1);
        subtitles   = getActivity().getResources().getStringArray(R.array.array_2);

        RecyclerView mRecyclerView = rootView.findViewById(R.id.action_list) ;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(new Adapter());

        return rootView ;
    }



    /**
     * Serves the seven fixed rows without any data list; everything a row shows and does comes
     * from its position.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder> {

        private Resources resources;
        private FrameLayout.LayoutParams itemParams ;
        private FrameLayout.LayoutParams rateParams ;
        public Adapter() {

            // Row heights are computed once from the display size. Action rows get a ninth of the
            // screen height, e.g. 1920/9 = 213 px. The rate card gets the width divided by 1.8 and
            // truncated, e.g. 1080/1.8 = 600 px.
            itemParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(PNEApp.getDefaultDisplay().getHeight()/9));
            rateParams =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,((int)(PNEApp.getDefaultDisplay().getWidth()/1.8)));

            // getActivity() must be non-null here, which holds because the adapter is created
            // inside onCreateView.
            resources = getActivity().getResources() ;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_raw,parent,false)));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // rows 0-5 are offers, row 6 is the rate card
            holder.newOffer.setVisibility(View.GONE);
            // A recycled holder may still show another row's state, so the badge, rate image and
            // rate text are hidden first and shown again only on the rows that use them.
            holder.rate_pp.setVisibility(View.GONE);
            holder.cardLayout.findViewById(R.id.rate_text).setVisibility(View.GONE);
            // Position 6 is the only row beyond the six-entry arrays, so it skips the array
            // lookups that would otherwise run past their end.
            if(position != 6) {
                holder.view.setBackgroundColor(resources.getColor(colors[position]));

                // Layout params are set on every bind because a recycled holder may last have
                // shown the taller rate card.
                holder.cardLayout.setLayoutParams(itemParams);

                holder.imageView.setImageResource(icons[position]);
                holder.offerName.setText(titles[position]);
                holder.subtitle.setText(subtitles[position]);

                // Only position 4, the row that opens InviteActivity, shows the new-offer badge.
                if (position == 4) {
                    holder.newOffer.setVisibility(View.VISIBLE);
                }
            }else{
                holder.cardLayout.setLayoutParams(rateParams);
                holder.rate_pp.setVisibility(View.VISIBLE);
                holder.cardLayout.findViewById(R.id.rate_text).setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind, and it captures this bind's position, which is
            // why the parameter is declared final.
            holder.cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent ;

                    switch (position) {
                        case 0: {
                            intent = new Intent(getActivity(), CheckInActivity.class);
                            // All launched activities share request code 1, so their results
                            // cannot be told apart by request code alone.
                            startActivityForResult(intent, 1);
                            break;

                        }


                        case 1: {
                            intent = new Intent(getActivity(), BreakCubeActivity.class);
                            startActivityForResult(intent, 1);

                            break;
                        }

                        case 2: {

                            intent = new Intent(getActivity(), SlotCardsActivity.class);
                            startActivityForResult(intent, 1);

                           break;
                        }


                        // Cases 3, 5 and 6 cast the host to MainActivity; in any other activity
                        // the cast throws ClassCastException.
                        case 3: {
                            ((MainActivity) getActivity()).startVideoIfAllowed();
                            break;
                        }

                        case 4: {

                            intent = new Intent(getActivity(), InviteActivity.class);
                            startActivityForResult(intent, 1);

                            break;
                        }

                        case 5: {
                            ((MainActivity) getActivity()).shareApp();
                            break;
                        }

                        case 6: {
                            ((MainActivity) getActivity()).rateApp();
                            break;
                        }

                    }

                }
            });

        }


        @Override
        public int getItemCount() {
            // Fixed at six action rows plus the rate card; it must stay in step with the arrays
            // and the click switch.
            return 7;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.offer_img)      ImageView imageView;
            @BindView(R.id.rate_pp)        ImageView rate_pp;
            @BindView(R.id.new_offer)      ImageView newOffer;
            @BindView(R.id.offer_name)     TextView offerName;
            @BindView(R.id.subtitle)       TextView subtitle;

            @BindView(R.id.lay_card)       RelativeLayout cardLayout;
            @BindView(R.id.back)           View view;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Views are found once, when the holder is created, so each later bind only
                // updates views it already has.
                ButterKnife.bind(this,itemView);
            }
        }
    }

}
