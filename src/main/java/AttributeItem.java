/**
 * A class file attribute: the UTF8 constant pool entry naming it and its bytes.
 */
public class AttributeItem {
  ConstantPoolItem name;
  byte[] info;

  public AttributeItem(ConstantPoolItem name, byte[] info) {
    this.name=name;
    this.info=info;
  }
}
