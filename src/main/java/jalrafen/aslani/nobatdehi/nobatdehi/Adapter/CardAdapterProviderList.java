/*
 * Shows provider records as cards in a RecyclerView. Each bind copies the item's ids, image URLs
 * and contact fields into its holder, sets title and description, and loads an image from
 * AppConfig.URL_UPLOAD_IMG only for statuses "1" to "3". Tapping a card sends the holder's copies,
 * together with the status read from the list at the tapped position, to ProviderDetailsActivity.
 * The list reference is final and belongs to the caller, so clearApplications empties it in place.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderDetailsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.AppConfig;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJson;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Public;

public class CardAdapterProviderList extends RecyclerView.Adapter<CardAdapterProviderList.ViewHolder> {

    //a list to store all the products
    private final List<GetSetItemsJson> Heroes;
    /**
     * Holds the last bound item.
     */
    private GetSetItemsJson superHero;
    //the context and  variable
    private Context context;

    //getting the context and product list with constructor
    public CardAdapterProviderList(List<GetSetItemsJson> Heroes, Context context) {
        this.Heroes = Heroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_provider_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        //getting the product of the specified position
        superHero = Heroes.get(position);

        //binding the data with the viewholder views
        holder.ViewUniquePID = superHero.getProviderID();
        holder.ViewUniqueUID = superHero.getUserID();

        holder.textContent.setText(superHero.getDescription());
        holder.textTitle.setText(superHero.getTitle());


        //loading the image
        String URL = AppConfig.URL_UPLOAD_IMG + superHero.getUserID() + ".WEBP";
        // Image URLs are copied into the holder here, so a tap sends the values from the card's
        // latest bind.
        holder.Image2Url = superHero.getImage2Url();
        holder.Image3Url = superHero.getImage3Url();
        holder.Image4Url = superHero.getImage4Url();
        holder.MNumber = superHero.getMNumber();
        holder.PNumber = superHero.getPNumber();
        holder.License = superHero.getLicense();
        holder.Address = superHero.getAddress();
        holder.GPS = superHero.getGPS();
        // Each status picks its own placeholder and error drawable. getStatus() must be non-null,
        // because a switch on a null String throws.
        switch (superHero.getStatus()) {
            case "1":
                Picasso.with(context).load(URL).resize(400, 200).centerCrop().placeholder(R.drawable.docters).error(R.drawable.docters).into(holder.imageView1n);
                break;
            case "2":
                Picasso.with(context).load(URL).resize(400, 200).centerCrop().placeholder(R.drawable.lawyer).error(R.drawable.lawyer).into(holder.imageView1n);
                break;
            case "3":
                Picasso.with(context).load(URL).resize(400, 200).centerCrop().placeholder(R.drawable.motfareghe).error(R.drawable.motfareghe).into(holder.imageView1n);
                break;
        }


    }


    @Override
    public int getItemCount() {
        return Heroes.size();
    }

    /**
     * Removes index 0 once per original element, then sends a single notifyItemRangeRemoved; with
     * 2 items it removes twice and notifies (0, 2). Nothing is sent for an empty list.
     */
    public void clearApplications() {
        int size = Heroes.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Heroes.remove(0);
            }

            notifyItemRangeRemoved(0, size);
        }

    }


    class ViewHolder extends RecyclerView.ViewHolder {

        //Views

        ImageView imageView1n;
        CardView card;
        TextView textTitle;
        TextView textContent;

        //for get data Shop detailes
        String ViewUniquePID, ViewUniqueUID, Image2Url, Image3Url, Image4Url;


        String MNumber;
        String PNumber;
        String License;
        String Address;
        String GPS;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView1n = (ImageView) itemView.findViewById(R.id.imageView1n);
            textTitle = (TextView) itemView.findViewById(R.id.textTitle);
            textContent = (TextView) itemView.findViewById(R.id.textContent);
            card = (CardView) itemView.findViewById(R.id.card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Writes the tapped title into a static field shared app-wide, replacing any
                    // earlier value.
                    Public.ProviderName = textTitle.getText().toString();
                    Intent SamanA = new Intent(context, ProviderDetailsActivity.class);
                    SamanA.putExtra("Pid", ViewUniquePID);
                    SamanA.putExtra("Uid", ViewUniqueUID);
                    SamanA.putExtra("Title", textTitle.getText().toString());
                    SamanA.putExtra("Descriptin", textContent.getText().toString());
                    // The first image is always sent as an empty string; slots 2 to 4 carry the
                    // bound URLs.
                    SamanA.putExtra("image1", "");
                    SamanA.putExtra("image2", Image2Url);
                    SamanA.putExtra("image3", Image3Url);
                    SamanA.putExtra("image4", Image4Url);
                    SamanA.putExtra("Mnumber", MNumber);
                    SamanA.putExtra("PNumber", PNumber);
                    SamanA.putExtra("License", License);
                    SamanA.putExtra("Address", Address);
                    SamanA.putExtra("GPS", GPS);
                    // Status is the only extra read from the list at the tapped position; every
                    // other extra comes from the holder's copies made at bind time.
                    SamanA.putExtra("Status", Heroes.get(getAdapterPosition()).getStatus());


                    context.startActivity(SamanA);


                }
            });


        }
    }
}
