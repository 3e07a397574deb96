/*
 * Inflates fav_item into a row without attaching it, leaving that to RecyclerView, and looks up
 * its four views once into final fields, so binding code reuses them on every recycled row.
 */
package holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrito.affasyquran.R;

/**
 * One favourite row: its name, its 1-based number, and the play and delete views.
 */
public class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText, numberText;
    public final View playView, deleteView;

    public FavoriteViewHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.fav_item, parent, false));
        nameText = itemView.findViewById(R.id.name);
        numberText = itemView.findViewById(R.id.number);
        playView = itemView.findViewById(R.id.play_view);
        deleteView = itemView.findViewById(R.id.delete_view);
    }
}
