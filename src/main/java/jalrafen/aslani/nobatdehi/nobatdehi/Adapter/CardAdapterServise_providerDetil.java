/*
 * Shows service entries as tappable cards in a RecyclerView and opens the reservation screen for
 * the tapped one. onBindViewHolder copies each item's sid, pid, uid and time into holder fields
 * and shows its title. The click listener is set once per holder and reads those fields only when
 * tapped. The adapter keeps the caller's list itself, so clearApplications empties that list too.
 */
package jalrafen.aslani.nobatdehi.nobatdehi.Adapter;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jalrafen.aslani.nobatdehi.R;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ProviderDetailsActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.activity.ReserveActivity;
import jalrafen.aslani.nobatdehi.nobatdehi.other.GetSetItemsJsonService;

public class CardAdapterServise_providerDetil extends RecyclerView.Adapter<CardAdapterServise_providerDetil.ViewHolder> {

    /**
     * Assigned, not copied, in the constructor; binding and getItemCount read it directly.
     */
    private List<GetSetItemsJsonService> superHeroes;
    private ProviderDetailsActivity context;

    public CardAdapterServise_providerDetil(List<GetSetItemsJsonService> Heroes, ProviderDetailsActivity context) {
        super();
        superHeroes = Heroes;
        this.context = context;
    }

    @Override
    public CardAdapterServise_providerDetil.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cardview_services_provider_det, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CardAdapterServise_providerDetil.ViewHolder holder, int position) {
        GetSetItemsJsonService superHero = superHeroes.get(position);
        holder.sid = superHero.getsid();
        holder.pid = superHero.getpid();
        holder.uid = superHero.getuid();
        holder.textTitle.setText(superHero.getTitle());
        // The time is not displayed; it is only forwarded to ReserveActivity as the "time" extra.
        holder.textTime = superHero.getTime();
    }

    @Override
    public int getItemCount() {
        return superHeroes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTitle;
        CardView cardview;
        String textTime;
        String ProviderTitle;
        String sid;
        String pid;
        String uid;

        ViewHolder(View itemView) {
            super(itemView);

            textTitle = (TextView) itemView.findViewById(R.id.textTitle);
            cardview = (CardView) itemView.findViewById(R.id.card);

            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are read at tap time, so a recycled holder sends the values of
                    // the item most recently bound to it.
                    Intent intentSMN = new Intent(context, ReserveActivity.class);
                    intentSMN.putExtra("sid", sid);
                    intentSMN.putExtra("pid", pid);
                    intentSMN.putExtra("uid", uid);
                    intentSMN.putExtra("time", textTime);
                    context.startActivity(intentSMN);
                }
            });
        }
    }

    public void clearApplications() {
        // Size is captured before the loop because the list shrinks on each removal; with 3 items,
        // index 0 is removed 3 times.
        int size = this.superHeroes.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                this.superHeroes.remove(0);
            }

            // One range notification covers every removed position, e.g. size 3 reports positions
            // 0 to 2.
            this.notifyItemRangeRemoved(0, size);
        }
    }

}
