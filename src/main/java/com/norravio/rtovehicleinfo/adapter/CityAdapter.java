/*
 * Shows one row per key of the fuel-price object: the city name, then the petrol and diesel prices
 * of the first entry in that city's array that passes the company and price check. Row order is
 * the order names() gives the keys, and each bind looks the city's array up again in data.
 */
package com.norravio.rtovehicleinfo.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norravio.rtovehicleinfo.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cities of SelectCityActivity, over the "data" object of get_fuel_data: one row a city with
 * its petrol and diesel prices.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {
    private final Activity activity;
    private final JSONObject data;
    // The city names; null when data is empty.
    private final JSONArray cities;

    public CityAdapter(Activity activity, JSONObject data) {
        this.activity = activity;
        this.data = data;
        this.cities = data.names();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes the names array; with the test data Pune is row 0 and Mumbai row 1.
        String city = cities.optString(position);
        holder.city.setText(city);
        // Rows are recycled, so both prices are cleared before the search; a city with no matching
        // entry, such as Nagpur in the test data, then shows empty prices instead of those the
        // view held before.
        holder.patrol_price.setText("");
        holder.diesel_price.setText("");
        // A missing or non-array value gives null, which the loop condition treats as no entries.
        JSONArray entries = data.optJSONArray(city);
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            String petrolPrice = entry.optString("petrol_price");
            // The rule of MainActivity's city listener: the first BP entry whose petrol price is
            // neither empty nor "0".
            if (entry.optString("company_id").contains("BP") && !petrolPrice.isEmpty()
                    && !petrolPrice.equalsIgnoreCase("0")) {
                holder.patrol_price.setText("Rs. " + petrolPrice);
                // The diesel price is taken from the same entry without a check of its own.
                holder.diesel_price.setText("Rs. " + entry.optString("diesel_price"));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.length();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView city, patrol_price, diesel_price;

        ViewHolder(View itemView) {
            super(itemView);
            city = itemView.findViewById(R.id.city);
            patrol_price = itemView.findViewById(R.id.patrol_price);
            diesel_price = itemView.findViewById(R.id.diesel_price);
        }
    }
}
