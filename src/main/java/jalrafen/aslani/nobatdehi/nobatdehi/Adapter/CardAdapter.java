/*
 * Shows provider records from a list of GetSetItemsJson as tappable cards. Binding a card copies
 * the item's ids and contact fields into its holder, sets title and description, and loads an
 * image from AppConfig.URL_UPLOAD_IMG named by the user id. Tapping a card fills an Intent from
 * those copies, plus image URLs and status read from the list at the tapped position, and opens
 * ProviderDetailsActivity. The list is the caller's own reference, so clearApplications empties it
 * for the caller as well.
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

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    //a list to store all the products
    private List<GetSetItemsJson> Heroes;
    /** Holds the most recently bound item, not the tapped one. */
    private GetSetItemsJson superHero;
    //the context and  variable
    private Context context;

    //getting the context and product list with constructor
    public CardAdapter(List<GetSetItemsJson> Heroes, Context context) {
        this.Heroes = Heroes;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_provider, parent, false);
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
        // This load uses the null_image placeholder. For statuses "1" to "3" the switch below
        // issues a second load into the same ImageView, which replaces this request, so only the
        // status-specific placeholder and error image show; any other status keeps null_image.
        Picasso.with(context).load(URL).resize(400, 200).centerCrop().placeholder(R.drawable.null_image).error(R.drawable.null_image).into(holder.imageView1n);

        holder.MNumber = superHero.getMNumber();
        holder.PNumber = superHero.getPNumber();
        holder.License = superHero.getLicense();
        holder.Address = superHero.getAddress();
        holder.GPS = superHero.getGPS();
        // getStatus() must not be null, since a switch on a null String throws
        // NullPointerException.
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
     * Removes index 0 size times, then sends one range notification, so the adapter and the shared
     * list stay in step; with 3 items it removes three times and notifies (0, 3). An empty list
     * sends no notification.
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

        private ImageView imageView1n;
        private CardView card;
        private TextView textTitle;
        private TextView textContent;

        //for get data Shop detailes
        String ViewUniquePID, ViewUniqueUID;


        private String MNumber;
        private String PNumber;
        private String License;
        private String Address;
        private String GPS;


        public ViewHolder(View itemView) {
            super(itemView);

            imageView1n = (ImageView) itemView.findViewById(R.id.imageView1n);
            textTitle = (TextView) itemView.findViewById(R.id.textTitle);
            textContent = (TextView) itemView.findViewById(R.id.textContent);
            card = (CardView) itemView.findViewById(R.id.card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A card whose item is being removed or whose layout is pending has no
                    // adapter position, so the tap is ignored.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // Stores the title in a static field that other screens can read, and each tap
                    // overwrites it.
                    Public.ProviderName = textTitle.getText().toString();
                    Intent Saman = new Intent(context, ProviderDetailsActivity.class);
                    // The extra keys are used exactly as spelled, including "Descriptin" and
                    // "Mnumber", so any reader of this Intent has to use the same strings.
                    Saman.putExtra("Pid", ViewUniquePID);
                    Saman.putExtra("Uid", ViewUniqueUID);
                    Saman.putExtra("Title", textTitle.getText().toString());
                    Saman.putExtra("Descriptin", textContent.getText().toString());
                    // The first image slot is always sent as an empty string; only slots 2 to 4
                    // carry URLs.
                    Saman.putExtra("image1", "");
                    // The item is read from the list at the tapped position, because the adapter's
                    // superHero field refers to whichever card was bound last, which can be a
                    // different row.
                    GetSetItemsJson clickedHero = Heroes.get(getAdapterPosition());
                    Saman.putExtra("image2", clickedHero.getImage2Url());
                    Saman.putExtra("image3", clickedHero.getImage3Url());
                    Saman.putExtra("image4", clickedHero.getImage4Url());
                    Saman.putExtra("Mnumber", MNumber);
                    Saman.putExtra("PNumber", PNumber);
                    Saman.putExtra("License", License);
                    Saman.putExtra("Address", Address);
                    Saman.putExtra("GPS", GPS);
                    Saman.putExtra("Status", clickedHero.getStatus());


                    context.startActivity(Saman);


                }
            });


        }
    }
}
