package com.fenvaza.mallcomm.itemlist;

/**
 * Class used to present information about an item.
 * The item ID is built from the entry type and the model id.
 */
public class ListEntry {

  /** An empty ListEntry. */
  public static final ListEntry EMPTY = new ListEntry();

  /** Item ID, combining the entry type and the model id. */
  private final long id;
  /** Entry type. */
  private final int type;
  /** Model id. 0 means the entry has no stable item ID. */
  private final int modelId;
  /** Payload. */
  private final Object payload;

  /** Used to populate the EMPTY member. */
  private ListEntry() {
    // All fields are zero, and model id 0 marks EMPTY as having no stable item ID.
    this.id = 0L;
    this.type = 0;
    this.modelId = 0;
    this.payload = null;
  }

  /** Constructor */
  public ListEntry(int entryType, int modelId, Object payload) {
    // The entry type fills the high 32 bits and the model id the low 32. The mask stops a negative
    // model id from sign-extending over the type. Example: type 2, model 5 gives
    // 0x0000000200000005.
    this.id = (long)entryType << 32 | (modelId & 0xFFFFFFFFL);
    this.type = entryType;
    this.modelId = modelId;
    this.payload = payload;
  }

  /**
   * Retrieve the unique item ID.
   */
  public long getId() {
    return this.id;
  }

  /**
   * Retrieve the payload of the entry.
   */
  public Object getPayload() {
    return this.payload;
  }

  /**
   * Retrieve the model id of the entry.
   */
  public int getModelId() {
    return this.modelId;
  }

  /**
   * Retrieve the payload as a specific class.
   */
  public <T> T getPayloadAs(Class<T> type) {
    // Returns null when the payload is null or of another class, instead of throwing.
    if (type.isInstance(this.payload)) {
      return type.cast(this.payload);
    }
    return null;
  }

  /**
   * Get the entry type, used as the adapter's view type.
   */
  public int getType() {
    return this.type;
  }

}
