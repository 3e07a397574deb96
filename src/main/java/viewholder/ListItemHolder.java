/*
 * Inflates list_item without attaching it and looks up its number, name, play and star views once
 * per row. MenuList's ListAdapter then sets the text, the star image and the click listeners on
 * reused rows without new lookups.
 */
package viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrito.affasyquran.R;

/**
 * One track row: its number, its name, the play view and the favourite star.
 */
public class ListItemHolder extends RecyclerView.ViewHolder {
    public final TextView nameText, numberText;
    public final View playView;
    public final ImageView favIcon;

    public ListItemHolder(LayoutInflater inflater, ViewGroup parent) {
        super(inflater.inflate(R.layout.list_item, parent, false));
        nameText = itemView.findViewById(R.id.name);
        numberText = itemView.findViewById(R.id.number);
        playView = itemView.findViewById(R.id.play_view);
        favIcon = itemView.findViewById(R.id.fav_icon);
    }
}
