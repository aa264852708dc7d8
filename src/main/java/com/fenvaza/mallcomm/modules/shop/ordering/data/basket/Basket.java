package com.fenvaza.mallcomm.modules.shop.ordering.data.basket;

import com.fenvaza.mallcomm.commerce.ordering.food.model.basket.BasketItemOption;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.Order;
import com.fenvaza.mallcomm.commerce.ordering.food.model.order.PendingOrder;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.discount.Discount;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.DispatchType;
import com.fenvaza.mallcomm.commerce.shop.ordering.model.shipping.ShippingAddress;
import com.fenvaza.mallcomm.ordering.OrderingContext;
import com.fenvaza.mallcomm.time.DateTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The customer's basket for one site: its lines, its order details (totals, discount, dispatch),
 * and, once checkout has started, the server's order for it.
 */
public class Basket {
    public static final String STATUS_OPEN = "open";

    private final OrderingContext context;
    private final List<OrderLine> lines = new ArrayList<>();
    private final com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order orderDetails;
    private String id;
    private String status = STATUS_OPEN;
    private boolean editable = true;
    private DateTime date;
    private int nextLine = 1;
    private Order order;
    private PendingOrder pendingOrder;

    public Basket(OrderingContext context) {
        this.context = context;
        this.id = UUID.randomUUID().toString();
        this.date = DateTime.now();
        this.orderDetails = new com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order(this);
    }

    public OrderingContext getContext() {
        return context;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * When the basket was last stored on the server (or created, before that).
     */
    public DateTime getDate() {
        return date;
    }

    /**
     * The server's order for this basket; null until checkout creates it.
     */
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * The basket's totals, discount and dispatch.
     */
    public com.fenvaza.mallcomm.commerce.shop.ordering.model.order.Order getOrderDetails() {
        return orderDetails;
    }

    public PendingOrder getPendingOrder() {
        return pendingOrder;
    }

    public void setPendingOrder(PendingOrder pendingOrder) {
        this.pendingOrder = pendingOrder;
    }

    public synchronized List<OrderLine> getLines() {
        return new ArrayList<>(lines);
    }

    public synchronized int getLineCount() {
        return lines.size();
    }

    /**
     * How many items, counting each line's quantity.
     */
    public synchronized int getItemCount() {
        int count = 0;
        for (OrderLine line : lines) {
            count += line.getQuantity();
        }
        return count;
    }

    private OrderLine findLine(ProductSelection selection) {
        for (OrderLine line : lines) {
            if (line.getItem().equals(selection)) {
                return line;
            }
        }
        return null;
    }

    private OrderLine findLine(String lineId) {
        for (OrderLine line : lines) {
            if (line.getId().equals(lineId)) {
                return line;
            }
        }
        return null;
    }

    private String newLineId() {
        return "line-" + (nextLine++);
    }

    /**
     * Adds one of the selection: a new line, or one more on the line with the same choices.
     * Returns 1 when a new line was made, 2 when a line's quantity went up.
     */
    public int updateItem(ProductSelection selection) {
        int result;
        synchronized (this) {
            OrderLine line = findLine(selection);
            if (line == null) {
                lines.add(new OrderLine(newLineId(), selection.copy(), 1));
                result = 1;
            } else {
                line.setQuantity(line.getQuantity() + 1);
                result = 2;
            }
        }
        orderDetails.notifyChanged();
        return result;
    }

    public void addItem(ProductSelection selection) {
        updateItem(selection);
    }

    /**
     * Takes one of the selection off its line, and the line away when none is left. Returns how
     * many were taken off: 1, or 0 when no line has this selection.
     */
    public int removeItem(ProductSelection selection) {
        synchronized (this) {
            OrderLine line = findLine(selection);
            if (line == null) {
                return 0;
            }
            if (line.getQuantity() > 1) {
                line.setQuantity(line.getQuantity() - 1);
            } else {
                lines.remove(line);
            }
        }
        orderDetails.notifyChanged();
        return 1;
    }

    /**
     * Gives a line the option's new choices. If another line already has those choices the two
     * lines become one.
     */
    public void addOption(BasketItemOption option) {
        synchronized (this) {
            OrderLine line = findLine(option.getLineId());
            if (line == null) {
                return;
            }
            ProductSelection changed = option.getChangedSelection();
            OrderLine same = findLine(changed);
            if (same != null && same != line) {
                same.setQuantity(same.getQuantity() + line.getQuantity());
                lines.remove(line);
            } else {
                line.setItem(changed);
            }
        }
        orderDetails.notifyChanged();
    }

    /**
     * The lines as the server compares them: product, choices and quantity, in line order.
     */
    public synchronized Object getContents() {
        JSONArray contents = new JSONArray();
        try {
            for (OrderLine line : lines) {
                contents.put(line.getItem().toJson().put("quantity", line.getQuantity()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return contents.toString();
    }

    /**
     * Takes the id, status and date the server stored the basket with. False when the stored
     * basket is another one.
     */
    public boolean updateStatus(Basket stored) {
        if (stored == null || !id.equals(stored.id)) {
            return false;
        }
        this.status = stored.status;
        this.editable = stored.editable;
        this.date = stored.date;
        return true;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("siteId", context.getSiteId());
        JSONArray items = new JSONArray();
        for (OrderLine line : lines) {
            items.put(line.getItem().toJson().put("id", line.getId()).put("quantity", line.getQuantity()));
        }
        json.put("lines", items);
        json.put("dispatchType", orderDetails.getDispatchSelection().getType().name());
        json.put("address", orderDetails.getDispatchSelection().getAddress().toJson());
        Discount discount = orderDetails.getDiscount();
        json.put("discount", discount == null ? JSONObject.NULL : discount.toJson());
        return json;
    }

    /**
     * A basket as the server stored it. Lines whose product the menu no longer has are dropped.
     */
    public static Basket fromJson(OrderingContext context, JSONObject json) {
        Basket basket = new Basket(context);
        basket.id = json.optString("id", basket.id);
        basket.status = json.optString("status", STATUS_OPEN);
        basket.editable = json.optBoolean("editable", STATUS_OPEN.equals(basket.status));
        if (json.has("date")) {
            basket.date = DateTime.ofMillis(json.optLong("date"));
        }
        JSONArray items = json.optJSONArray("lines");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                ProductSelection selection = item == null ? null : ProductSelection.fromJson(context, item);
                if (selection != null) {
                    String lineId = item.optString("id", basket.newLineId());
                    basket.lines.add(new OrderLine(lineId, selection, Math.max(1, item.optInt("quantity", 1))));
                    basket.nextLine = Math.max(basket.nextLine, lineNumber(lineId) + 1);
                }
            }
        }
        String dispatch = json.optString("dispatchType", DispatchType.collect.name());
        basket.orderDetails.getDispatchSelection().setType(DispatchType.delivery.name().equals(dispatch) ? DispatchType.delivery : DispatchType.collect);
        JSONObject address = json.optJSONObject("address");
        if (address != null) {
            basket.orderDetails.getDispatchSelection().setAddress(ShippingAddress.fromJson(address));
        }
        JSONObject discount = json.optJSONObject("discount");
        if (discount != null) {
            basket.orderDetails.setDiscount(new Discount(discount));
        }
        return basket;
    }

    private static int lineNumber(String lineId) {
        try {
            return Integer.parseInt(lineId.substring(lineId.lastIndexOf('-') + 1));
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
