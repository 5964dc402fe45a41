/*
 * Result listing, per designer id, how many reservations that designer has.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

import java.util.ArrayList;

public class DesignerReservationResult extends BaseResult {

    public ArrayList<DesignerReservation> designer_reservation_list;

    /**
     * Non-static inner class, so each instance is tied to an enclosing result object.
     */
    public class DesignerReservation {
        public String designer_id;
        public int reservation_quantity;

        /**
         * Caps the display text: 120 gives "120", while 9999 and above, e.g. 10000, give "9999+".
         */
        public String getReservation_quantity() {
            if (reservation_quantity < 9999) {
                return String.valueOf(reservation_quantity);
            } else {
                return "9999+";
            }
        }
    }

}
