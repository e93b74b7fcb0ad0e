/**
 * Quicksort of an index array by the strings it points at: after sort, strings[index[from]] up to
 * strings[index[to - 1]] are in ascending order. The strings themselves are not moved.
 */
public class QSortString
{
	public void sort(int[] index, String[] strings, int from, int to)
	{
		if (to - from < 2)
			return;
		String pivot = strings[index[(from + to - 1) / 2]];
		int i = from;
		int j = to - 1;
		while (i <= j)
		{
			while (strings[index[i]].compareTo(pivot) < 0)
				i++;
			while (strings[index[j]].compareTo(pivot) > 0)
				j--;
			if (i <= j)
			{
				int t = index[i];
				index[i] = index[j];
				index[j] = t;
				i++;
				j--;
			}
		}
		sort(index, strings, from, j + 1);
		sort(index, strings, i, to);
	}
}
