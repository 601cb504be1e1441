/*
 * Binds a list of search results to provider cards in a RecyclerView and opens a provider's
 * details when a card is tapped. onBindViewHolder fills each card's title, description and a
 * Picasso image whose URL is built from the item's user ID. It also copies the item's IDs and
 * contact fields into the holder. The click listener is created once per holder and reads those
 * holder fields, so it always acts on whichever item is currently bound. It starts
 * ProviderDetailsActivity with those values as intent extras. clearApplications empties the list
 * the caller passed in and notifies the removal.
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
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonSearch;
import jalrafen.aslani.nobatdehi.nobatdehi.other.Public;

public class CardAdapterSearch extends RecyclerView.Adapter<CardAdapterSearch.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference, so clearApplications also empties the caller's list.
     */
    private List<GetSetItemsJsonSearch> Heroes;
    /**
     * Holds the item most recently bound; the click handler reads holder fields and the list
     * instead.
     */
    private GetSetItemsJsonSearch superHero;

    public CardAdapterSearch(List<GetSetItemsJsonSearch> Heroes, Context context) {
        this.Heroes = Heroes;
        this.context = context;
    }

    @Override
    public CardAdapterSearch.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_provider_list, parent, false);
        return new CardAdapterSearch.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardAdapterSearch.ViewHolder holder, int position) {
        superHero = Heroes.get(position);

        holder.ViewUniquePID = superHero.getProviderID();
        holder.ViewUniqueUID = superHero.getUserID();
        holder.textContent.setText(superHero.getDescription());
        holder.textTitle.setText(superHero.getTitle());

        // For a user ID of "42" the image URL is URL_UPLOAD_IMG followed by "42.WEBP".
        String URL = AppConfig.URL_UPLOAD_IMG + superHero.getUserID() + ".WEBP";

        // Each image is scaled to 400x200 and center-cropped so cards share one size; the same
        // drawable is shown while loading and if the load fails.
        Picasso.with(context)
                .load(URL)
                .resize(400,200).centerCrop()
                .placeholder(R.drawable.null_imagell)
                .error(R.drawable.null_imagell)
                .into(holder.imageView1n);

        // Kept on the holder only so the click listener can pass them as extras.
        holder.MNumber=superHero.getMNumber();
        holder.PNumber=superHero.getPNumber();
        holder.License=superHero.getLicense();
        holder.Address=superHero.getAddress();
    }

    @Override
    public int getItemCount() {
        return Heroes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView1n;
        private TextView textTitle;
        private TextView textContent;
        private String ViewUniquePID;
        private String ViewUniqueUID;
        private CardView card;
        private String MNumber;
        private String PNumber;
        private String License;
        private String Address;

        public ViewHolder(final View itemView) {
            super(itemView);

            imageView1n = (ImageView) itemView.findViewById(R.id.imageView1n);
            textTitle = (TextView) itemView.findViewById(R.id.textTitle);
            textContent = (TextView) itemView.findViewById(R.id.textContent);
            card = (CardView) itemView.findViewById(R.id.card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Use the item bound to this card, not the last one bound
                    int position = getAdapterPosition();
                    // When the adapter position is NO_POSITION (the item is being removed or the
                    // layout is pending), the card has no item to open, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    // The image URLs and status come from the list item at the adapter position,
                    // while IDs, title, text and contact fields come from the holder.
                    GetSetItemsJsonSearch clickedHero = Heroes.get(position);
                    // The title is also stored in the shared static field before the activity
                    // starts.
                    Public.ProviderName=textTitle.getText().toString();
                    Intent Saman = new Intent(context, ProviderDetailsActivity.class);
                    Saman.putExtra("Pid", ViewUniquePID);
                    Saman.putExtra("Uid", ViewUniqueUID);
                    Saman.putExtra("Title", textTitle.getText().toString());
                    Saman.putExtra("Descriptin", textContent.getText().toString());
                    Saman.putExtra("image1", "");
                    Saman.putExtra("image2", clickedHero.getImage2Url());
                    Saman.putExtra("image3", clickedHero.getImage3Url());
                    Saman.putExtra("image4", clickedHero.getImage4Url());
                    Saman.putExtra("Mnumber", MNumber);
                    Saman.putExtra("PNumber", PNumber);
                    Saman.putExtra("License", License);
                    Saman.putExtra("Address", Address);
                    Saman.putExtra("Status",clickedHero.getStatus());
                    context.startActivity(Saman);
                }
            });
        }
    }

    /**
     * Removing index 0 once per original element empties the list, then one range notification
     * covers every removed row; an empty list sends no notification.
     */
    public void clearApplications() {
        int size = this.Heroes.size();
        if (size > 0) {

            for (int i = 0; i < size; i++) {
                this.Heroes.remove(0);
            }

            this.notifyItemRangeRemoved(0, size);
        }
    }

}
